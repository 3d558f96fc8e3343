/*
 * Builds view models for a ViewModelProvider from a class-to-provider map.
 */
package com.ixtatia.android.mvp.common.injection

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates each view model from the provider bound to its class, or to a class it extends.
 */
class ViewModelFactoryProvider @Inject constructor(
    private val context: Context,
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first entry whose key is modelClass or a subclass of it
        // is used, in the map's iteration order, so asking for a base class returns a bound
        // subclass. With no match it throws IllegalArgumentException.
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
