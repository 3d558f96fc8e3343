/*
 * Adds BloodPressureHistoryViewModel to the multibound ViewModel map under its class key, where a
 * factory that reads the map can look it up. Two bindings for the same key in one graph make
 * Dagger fail.
 */
package com.ixtatia.android.mvp.common.injection.modules.bp

import androidx.lifecycle.ViewModel
import com.ixtatia.android.mvp.common.injection.annotations.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.BloodPressureHistoryViewModel

@Module
abstract class BloodPressureViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(BloodPressureHistoryViewModel::class)
    abstract fun bindBPMeasurementHistoryChartViewModel(profileViewModel: BloodPressureHistoryViewModel): ViewModel
}
