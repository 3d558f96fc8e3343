/*
 * Enters ReportsViewModel into the Dagger ViewModel map under its class key.
 */
package com.ixtatia.android.mvp.common.injection.modules.reports

import androidx.lifecycle.ViewModel
import com.ixtatia.android.mvp.common.injection.annotations.ActivityScope
import com.ixtatia.android.mvp.common.injection.annotations.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.ReportsViewModel

@Module
abstract class ReportsViewModelModule {

    /**
     * ActivityScope scopes this binding, so only a component carrying that scope can install this
     * module.
     */
    @Binds
    @IntoMap
    @ActivityScope
    @ViewModelKey(ReportsViewModel::class)
    abstract fun bindReportsViewModel(reportsViewModel: ReportsViewModel): ViewModel
}
