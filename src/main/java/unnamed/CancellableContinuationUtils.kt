package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Registers a handler built from the disposable to run when the resumer is cancelled.
 */
fun attachCancelHandler(resumer: CancellableResumer<*>, disposable: Disposable) {
    resumer.invokeOnCancellation(CancelOnDisposeHandler(disposable))
}

fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableResumerImpl<T> {
    // Not a dispatched continuation: wrap it in a new one
    if (delegate !is DispatchingContinuation) return CancellableResumerImpl(delegate, 1)
    // Reuse the continuation claimed from the dispatched one if it can be reset,
    // else create a new one
    return delegate.claimReusableContinuation()?.takeIf { it.resetForReuse() } ?: CancellableResumerImpl(
        delegate,
        2
    )
}

/**
 * Same pattern, with the handler built from the node.
 */
fun attachRemoveOnCancel(resumer: CancellableResumer<*>, node: LockFreeLinkedListNode) {
    resumer.invokeOnCancellation(RemoveOnCancelHandler(node))
}
