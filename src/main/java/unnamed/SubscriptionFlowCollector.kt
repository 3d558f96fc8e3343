/*
 * Forwards emitted values to upstream. subscribe runs the collector block against a
 * ChannelCollector built on the current coroutine context, and closes it whether the block
 * succeeds or throws, rethrowing any failure.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

internal class SubscriptionFlowCollector<T>(
    private val upstream: FlowCollector<T>,
    private val collector: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        upstream.emit(value)
    }

    suspend fun subscribe() {
        val scope = ChannelCollector(upstream, coroutineContext)
        try {
            collector(scope)
        } catch (e: Throwable) {
            scope.close()
            throw e
        }
        scope.close()
        // Chained SubscriptionFlowCollector instances are subscribed in turn after this one's
        // block completes.
        if (upstream is SubscriptionFlowCollector<*>) {
            upstream.subscribe()
        }
    }

}
