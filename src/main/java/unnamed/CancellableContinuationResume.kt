/*
 * When a cancellation is reported and target is still active, starts block through job() as a
 * cancellable coroutine with target as its continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

private class CancellableContinuationResume<T, R>(
    private val target: ResumeTarget<R>,
    private val block: Function2<T, Continuation<R>, Any?>
) : CancelHandlerNode() {
    override fun onCancellation(cause: Throwable?) {
        if (target.isActive) {
            job().startCoroutineCancellable(target, block)
        }
    }
}
