/*
 * Package-level lazy builders that pick an implementation by thread-safety mode.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

/**
 * Same as lazy with SYNCHRONIZED.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)

/**
 * The when covers every enum constant, so adding a new mode would need a new branch.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
    LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
    LazyThreadSafetyMode.NONE -> LazyValue(initializer)
}
