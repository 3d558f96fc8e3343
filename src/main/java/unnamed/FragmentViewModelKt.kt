package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelLazy
import kotlin.reflect.KClass

/**
 * Returns a lazily created [ViewModel] of [viewModelClass], backed by the store from [storeProducer]
 * and the factory from [factoryProducer].
 * When [factoryProducer] is null, this [Fragment]'s default ViewModel provider factory is used.
 *
 * @param viewModelClass class of the [ViewModel] to create
 * @param storeProducer a [ViewModelStore] factory
 * @param factoryProducer a [ViewModelProvider.Factory] factory
 */
fun <VM : ViewModel> Fragment.createViewModelLazy(
  viewModelClass: KClass<VM>,
  storeProducer: () -> ViewModelStore,
  factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
  // The default factory is read inside the lambda, so it is fetched only when the ViewModel is
  // first created, not when the Lazy is built.
  val factoryPromise = factoryProducer ?: {
    defaultViewModelProviderFactory
  }

  return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
