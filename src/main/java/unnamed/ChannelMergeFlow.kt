/*
 * Merges several source flows into one channel-backed flow. Each source is collected in its own
 * coroutine, launched in the collector's scope. All of them send through one shared adapter into
 * the same downstream, so items from different sources interleave in the order they arrive.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ChannelMergeFlow<T>(private val flows: Iterable<SourceFlow<T>>, context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -2, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(collector: SendingScope<T>) {
        val sendingCollector = FlowCollectorAdapter(collector)

        flows.forEach { flow -> launch(collector) { flow.collect(sendingCollector) } }
    }

    /**
     * Fusing with a new context, capacity or overflow policy rebuilds the merge over the same
     * source list.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowBase<T> = ChannelMergeFlow(flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope): InboundChannel<T> = produce(scope, context, capacity, collectToFun)
}
