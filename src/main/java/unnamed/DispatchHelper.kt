package unnamed

private val UNDEFINED = AngleBracketed("UNDEFINED")
@JvmField
val REUSABLE_CLAIMED = AngleBracketed("REUSABLE_CLAIMED")

internal val undefined: AngleBracketed
    get() = UNDEFINED

public fun <T> Continuation<T>.resumeCancellable(
    value: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    if (this is DispatchedContinuation) {
        val state = value.toState(onCancellation)
        // State and resumeMode are stored before dispatch, so the dispatched run reads them.
        if (dispatcher.isDispatchNeeded(context)) {
            result = state
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            assertionsEnabled()
            val eventLoop = ThreadLocalEventLoop.eventLoop
            if (eventLoop.isUnconfinedLoopActive) {
                // another unconfined loop is running on this thread, so queue the continuation there
                result = state
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                // The use count is decremented in finally, so it stays balanced even when resuming
                // throws.
                eventLoop.incrementUseCount(true)
                try {
                    // resume with the cancellation cause when the job is no longer active
                    val job = context[Job]
                    var cancelled = false
                    // A job that is no longer active gets its cancellation cause instead of the
                    // value.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        cancelCompletedResult(state, cause)
                        resumeWith(Result.failure(cause))
                        cancelled = true
                    }
                    if (!cancelled) {
                        // resume the delegate with its thread context elements installed
                        val delegate = continuation
                        val element = countOrElement
                        val delegateContext = delegate.context
                        val oldValue = updateThreadContext(delegateContext, element)
                        // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched
                        // completion is tracked.
                        val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                            updateUndispatchedCompletion(delegate, delegateContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(value)
                        } finally {
                            // The context is restored only if no undispatched completion exists or
                            // it reports clearing.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                restoreThreadContext(delegateContext, oldValue)
                            }
                        }
                    }
                    // drain the events queued while running
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    // Failures go to handleFatalException and are never rethrown to the caller.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        // Other continuations resume directly on the calling thread.
        resumeWith(value)
    }
}

/**
 * Runs this continuation on the current thread's event loop, or queues it there when that loop is
 * already active. Nothing happens when the loop's unconfined queue is empty.
 * @return `true` only when the continuation was queued
 */
fun DispatchedContinuation<Unit>.executeUnconfined(): Boolean {
    assertionsEnabled()
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedQueueEmpty) {
        return false
    }
    return if (eventLoop.isUnconfinedLoopActive) {
        this.result = Unit
        this.resumeMode = 1
        eventLoop.dispatchUnconfined(this)
        true
    } else {
        // The continuation runs inline, then the loop drains whatever it queued.
        eventLoop.incrementUseCount(true)
        try {
            run()
            while (eventLoop.processUnconfinedEvent()) {}
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
        // False here means it already ran; nothing was queued.
        false
    }
}
