/*
 * Continuation base that resolves its coroutine context and lazily caches a version of itself
 * wrapped by the interceptor. On release it hands that version back to the interceptor.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val context2: CoroutineContext?
) : BaseContinuationImpl(completion) {

    @Transient
    private var intercepted: Continuation<Any?>? = null

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = context2!!

    /**
     * Computed once and cached. If the context has no interceptor, the continuation itself is
     * used.
     */
    fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    }

    protected override fun releaseIntercepted() {
        val intercepted = intercepted
        // When nothing was wrapped (null, or this itself), the interceptor is not asked to release
        // anything.
        if (intercepted != null && (intercepted !== this)) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }

}
