package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Runs [block] right away in the caller's thread, with the thread context of [completion] applied. */
@Suppress("UNCHECKED_CAST")
fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The thread context of completion is installed only while the block runs, and the finally
        // restores it even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion instead of the
        // caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // If the block finished without suspending, it is resumed here with its result.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(value as T)
    }
}

/** Runs [block] right away in the caller's thread and resumes [completion] when it does not suspend. */
@Suppress("UNCHECKED_CAST")
fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(value as T)
    }
}


/** Runs [block] right away and returns its result, or [COROUTINE_SUSPENDED] while it or its children are still running. */
fun <T, R> startUndispatchedOrReturn(
    completion: ScopeCoroutine<in T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // Exceptions from the block are captured as CompletedExceptionally so they pass through the
    // same completion path as normal results.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = completion.makeCompletingOnce(result)
    // The block finished but its children are still active, so the caller sees a suspension until
    // they complete.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = completion.uCont
        // A failure is rethrown to the caller, with its stack trace rebuilt from the continuation
        // when that is enabled.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverFromStackFrame(exception, continuation) else exception
    }
    return unboxState(state)
}
