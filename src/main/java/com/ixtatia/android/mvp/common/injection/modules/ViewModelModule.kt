/*
 * Exposes ViewModelFactoryProvider as the graph's ViewModelProvider.Factory, so injected factory
 * fields receive that class, and @Binds adds no wrapper instance.
 */
package com.ixtatia.android.mvp.common.injection.modules

import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.mvp.common.injection.ViewModelFactoryProvider
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelProviderFactory(fragmentViewModelProviderFactory: ViewModelFactoryProvider):
            ViewModelProvider.Factory
}
