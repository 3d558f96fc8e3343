/*
 * Coroutine builders. async and launch derive a context from the scope, choose a lazy or an eager
 * coroutine type from the start mode, and start it. withContext runs a block in the merged context
 * and takes one of three paths, depending on whether the whole context changed or only the
 * dispatcher changed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): SuspendProvider<T> {
    val newContext = newCoroutineContext(scope, context)
    // In lazy mode the coroutine is built holding the block so it can run later. In eager mode the
    // block is passed only to start.
    val coroutine: BufferedStateFlow<T> = if (start.isLazy)
        ScopedBlockCoroutine(newContext, block)
    else
        BufferedStateFlow(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

fun launch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): CoroutineJob {
    val newContext = newCoroutineContext(scope, context)
    val coroutine = if (start.isLazy) CoroutineBlockJob(newContext, block) else LoggingSubscriber(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    // Each branch returns either the block's value, when it finishes without suspending, or the
    // suspension marker, so the caller resumes later.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldContext = continuation.context
        val newContext = plusCopyable(oldContext, context)
        ensureActive(newContext)
        // If the context is identical, the block runs at once in the caller's frame, with no
        // dispatch and no change to the thread context.
        if (newContext === oldContext) {
            val coroutine = SameContextCoroutine(newContext, continuation)
            CoroutineStarter.startUndispatchedOrReturn(coroutine, coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // same dispatcher: run undispatched with the new thread context installed
            val coroutine = SameDispatcherCoroutine(newContext, continuation)
            // The new context's thread-context elements are installed for the undispatched run.
            // The finally block restores the old values once the start returns, whether the block
            // finished, suspended or threw.
            val oldValue = updateThreadContext(newContext, null)
            try {
                CoroutineStarter.startUndispatchedOrReturn(coroutine, coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        } else {
            // If the dispatcher differs, the block is started through the new dispatcher.
            // getResult yields the value if the block is already done, otherwise the suspension
            // marker.
            val coroutine = DispatchingCoroutine(newContext, continuation)
            CoroutineLaunchers.startCoroutineWithReceiver(block, coroutine, coroutine)
            coroutine.getResult()
        }
    }
}
