/*
 * Registers DailyActivityViewModel in the ViewModel map. Because the binding carries
 * @ActivityScope, a component with that scope returns one cached instance to every lookup for as
 * long as that component instance lives.
 */
package com.ixtatia.android.mvp.common.injection.modules.dailyactivity

import androidx.lifecycle.ViewModel
import com.ixtatia.android.mvp.common.injection.annotations.ActivityScope
import com.ixtatia.android.mvp.common.injection.annotations.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.DailyActivityViewModel

@Module
abstract class DailyActivityViewModelModule {

    @ActivityScope
    @Binds
    @IntoMap
    @ViewModelKey(DailyActivityViewModel::class)
    abstract fun bindDailyActivityViewModel(dailyActivityViewModel: DailyActivityViewModel): ViewModel
}
