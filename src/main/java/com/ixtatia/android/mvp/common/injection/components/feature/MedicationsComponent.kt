/*
 * Fragment-scoped child graph that injects the medications list and end-date fragments; they share
 * scoped instances only when both go through the same component instance.
 */
package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.FragmentScope
import dagger.Subcomponent
import unnamed.MedicationEndDateFragment
import unnamed.MedicationsFragment

@FragmentScope
@Subcomponent
interface MedicationsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): MedicationsComponent
    }

    fun inject(fragment: MedicationsFragment)

    fun inject(fragment: MedicationEndDateFragment)
}
