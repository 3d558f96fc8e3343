/*
 * Adds MedicationListViewModel to the Dagger ViewModel map under its own class key, so code that
 * injects that map can create it by class.
 */
package com.ixtatia.android.mvp.common.injection.modules.medications

import androidx.lifecycle.ViewModel
import com.ixtatia.android.mvp.common.injection.annotations.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.MedicationListViewModel

@Module
abstract class MedicationsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MedicationListViewModel::class)
    abstract fun bindMedicationListViewModel(viewModel: MedicationListViewModel): ViewModel
}
