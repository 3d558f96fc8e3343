/*
 * Contract for an owner of a continuation of type R: callers check its state, attempt resumes that
 * may fail, register cancellation handlers or cancel it.
 */
package unnamed

import kotlin.coroutines.Continuation

public interface ContinuationOwner<in R> {
    public val isCompleted: Boolean

    public val isActive: Boolean

    public fun tryResume(descriptor: ResumeDescriptor): Any?

    public fun tryResumeWithException(operation: kotlinx.coroutines.internal.LockFreeLinkedListNode.c): Any?

    public val continuation: Continuation<R>

    public fun invokeOnCancellation(handler: Disposable)

    public fun cancelWith(cause: Throwable)
}
