/*
 * Creates view models from a fixed list of initializers. It uses the one whose class exactly
 * equals the requested class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The fold visits every initializer, so when several share a class the last one wins. A
        // result that is not a ViewModel counts as null.
        val instance = initializers.fold<ViewModelInitializer<out ViewModel>, ViewModel?>(null) { acc, initializer ->
            if (initializer.clazz == modelClass) {
                initializer.initializer(extras) as? ViewModel
            } else {
                acc
            }
        } as T?

        return instance ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
