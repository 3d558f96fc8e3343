/*
 * Wraps a SuspendConsumer so it collects under a given coroutine context, and runs a suspend block
 * with that context on the current thread without dispatching.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun <T> SuspendConsumer<T>.wrapFlow(context: CoroutineContext): SuspendConsumer<T> {
    return contextFlow(this, context)
}

suspend fun <T, V> withContextUndispatched(context: CoroutineContext, value: V, oldValue: Any? = countThreadElements(context), block: suspend (V) -> T): T =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldState = prepareThreadContext(context, oldValue)
        try {
            block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
        } finally {
            // Runs once the block has returned, suspended or thrown, so the thread state is
            // restored in each case.
            updateThreadContext(context, oldState)
        }
    }

/**
 * Adapters and the no-op collector come back unchanged; any other consumer is wrapped in a
 * SafeCollector with the context.
 */
private fun <T> contextFlow(
    flow: SuspendConsumer<T>,
    context: CoroutineContext
): SuspendConsumer<T> = if (flow is FlowCollectorAdapter<*>
    || flow is NoOpFlowCollector) flow
else {
    SafeCollector(flow, context)
}
