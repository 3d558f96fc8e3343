@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Resumes the completion with the failure and rethrows it.
private fun dispatcherFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    // Rethrows after resuming the completion, so the caller still sees the failure.
    throw e
}

// Resumes the continuation cancellably; a failure while doing so is reported to the completion.
internal fun startCoroutineCancellable(continuation: Continuation<Unit>, completion: Continuation<*>): Unit =
    try {
        // intercepted() makes the start go through the context's dispatcher instead of running
        // inline.
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        dispatcherFailure(completion, e)
    }

// Creates the coroutine with the given receiver and starts it cancellably.
internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // Same path as startCoroutineCancellable, but the coroutine is created here from the
        // receiver-taking block, and onCancellation is passed on.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        dispatcherFailure(completion, e)
    }
}
