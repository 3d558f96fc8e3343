package unnamed

/**
 * Base class to be extended by all coroutine dispatcher implementations.
 *
 * A dispatcher intercepts continuations and runs them through [dispatch].
 */
public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {
    /**
     * Lets context[CoroutineDispatcher] find the element stored under ContinuationInterceptor.Key;
     * the safe cast yields null when that interceptor is not a dispatcher.
     */
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor.Key,
        {
            it as? CoroutineDispatcher
        }
    )

    /**
     * Returns `true` if the execution of the coroutine should be performed with [dispatch] method.
     * The default behavior is to return `true`.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    /**
     * Dispatches execution of a runnable [block] in the given [context].
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Dispatches a yielding [block]; by default it is handed to [dispatch].
     */
    public open fun dispatchYield(context: CoroutineContext, block: java.lang.Runnable) {
        dispatch(context, block)
    }

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * The cast relies on every intercepted continuation coming from interceptContinuation, which
     * is final and always wraps it in DispatchedContinuation.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    /**
     * Constructs a view of this dispatcher limited to a fixed [parallelism].
     */
    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Checked before the limited view is built.
        parallelism.checkParallelism()
        return LimitedDispatcher(this, parallelism)
    }

    override fun toString(): String = "${this.classSimpleName}@${this.hexAddress}"
}
