/*
 * Gathers one ViewModelInitializer per addInitializer call and builds a ViewModelFactory from
 * them.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * toTypedArray copies the list, so initializers added after build are not in the returned
     * factory.
     */
    fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())
}
