/*
 * Wraps a continuation to report a different context while delegating resumption, and exposes the
 * wrapped one as its caller frame.
 */
package unnamed

private class ContinuationDelegate<T>(
    private val continuation: Continuation<T>,
    override val context: CoroutineContext,
) : Continuation<T> by continuation, CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    override fun getStackTraceElement() = null
}
