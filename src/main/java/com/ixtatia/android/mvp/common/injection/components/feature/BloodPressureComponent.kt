/*
 * Fragment-scoped child graph that fills the @Inject members of the daily measurements fragment
 * and the blood pressure history chart fragment, with one instance per create call.
 */
package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.FragmentScope
import dagger.Subcomponent
import unnamed.BloodPressureHistoryChartFragment
import unnamed.DailyMeasurementsFragment

@FragmentScope
@Subcomponent
interface BloodPressureComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): BloodPressureComponent
    }

    fun inject(fragment: DailyMeasurementsFragment)
    fun inject(fragment: BloodPressureHistoryChartFragment)
}
