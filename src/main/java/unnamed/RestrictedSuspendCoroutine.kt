/*
 * Base continuation for restricted coroutines, which always report EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedSuspendCoroutine(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
    init {
        if (completion != null)
            // A non-null completion with any other context fails construction with
            // IllegalArgumentException, while a null completion is allowed.
            require(completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
