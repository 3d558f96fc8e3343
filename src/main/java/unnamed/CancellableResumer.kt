/*
 * Extends Continuation with resume calls that may not succeed, cancellation handlers and an
 * undispatched resume on a given dispatcher. The try methods return Any?, while completeResume
 * takes a non-null token.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

interface CancellableResumer<in T : Any> : Continuation<T> {
    fun tryResumeWithCancellation(value: T, idempotent: Any?, onCancellation: (Throwable) -> Unit): Any?
    fun completeResume(token: Any)
    fun tryResume(value: T, idempotent: Any? = null): Any?
    fun invokeOnCancellation(handler: (Throwable?) -> Unit)
    fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: T)
    fun tryResumeException(exception: Throwable): Any?
    fun resumeWithHandler(value: T, onCancellation: (cause: Throwable) -> Unit)
}
