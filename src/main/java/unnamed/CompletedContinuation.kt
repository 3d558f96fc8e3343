/*
 * Holds a continuation's result along with optional cancel hooks. A non-null cancelCause marks it
 * as cancelled. dispatchCancellation runs whichever hooks are set, with the cancel handler running
 * before onCancellation.
 */
package unnamed

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val isCancelled: Boolean get() = cancelCause != null

    fun dispatchCancellation(
        cancellableContinuation: CancellableContinuation<*>,
        cause: Throwable
    ) {
        cancelHandler?.let { cancellableContinuation.callCancelHandler(it, cause) }
        onCancellation?.let { cancellableContinuation.callOnCancellation(it, cause) }
    }
}
