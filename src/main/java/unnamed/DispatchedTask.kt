/*
 * Runs a dispatched coroutine resumption. run takes the stored state, decides whether it is a
 * success, an exception or a cancellation, and resumes the wrapped continuation with the matching
 * Result. Subclasses supply the continuation, the state and the hooks for cancellation and result
 * unwrapping. Thread context elements are installed around the resume and restored afterwards. Any
 * throwable escaping this, or thrown by the task context's afterTask, is reported through
 * handleFatalException to the context's exception handler.
 */
package unnamed

import kotlin.coroutines.Continuation

@Suppress("PropertyName")
internal abstract class DispatchedTask<T>(
    @JvmField var state: Int
) : ScheduledTask() {
    /**
     * run casts this to DispatchedContinuation, so implementations must provide one.
     */
    internal abstract val continuation: Continuation<T>

    internal abstract fun takeState(): Any?

    open fun onCancelled(value: Any?, cause: Throwable) {}

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ExceptionalState)?.cause

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        // When both are present, the afterTask failure is attached to the main one as suppressed,
        // and the main one becomes the cause.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        continuation.context.handleCoroutineException(reason)
    }

    final override fun run() {
        if (assertionsEnabled && state == -1) throw AssertionError() // should have been set before dispatching
        val taskContext = this.zone
        var fatalException: Throwable? = null
        try {
            val delegate = continuation as DispatchedContinuation<T>
            val continuation = delegate.delegate
            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.threadContextElements)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                val resumeContext = continuation.context
                val takenState = takeState()
                val exception = getExceptionalResult(takenState)
                // The job is checked only for successful states in a cancellable mode. An
                // exceptional state is delivered as it is, even if the job was cancelled.
                val job = if (exception == null && state.isCancellableMode) resumeContext[CoroutineJob] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancelled(takenState, cause)
                    continuation.resumeWith(
                        Result.failure(
                            if (recoveryMode && continuation is CallSite) cause.stackTraceRecoveryWithBoundary(continuation) else cause
                        )
                    )
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult<T>(takenState)))
                }
            } finally {
                // The thread context is restored unless an undispatched completion exists and
                // reports that it should not be cleared.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask always runs, and its failure is captured rather than thrown, so both
            // failures reach handleFatalException.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
