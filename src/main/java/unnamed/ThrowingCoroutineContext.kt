/*
 * A CoroutineContext that carries a Throwable in exception while forwarding every context
 * operation to delegate.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThrowingCoroutineContext(
    @JvmField val exception: Throwable,
    private val delegate: CoroutineContext,
) : CoroutineContext {

    override fun plus(context: CoroutineContext): CoroutineContext {
        // The results of plus and minusKey come from the delegate, so they no longer carry
        // exception.
        return delegate.plus(context)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return delegate[key]
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return delegate.fold(initial, operation)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return delegate.minusKey(key)
    }
}
