/*
 * Wraps an existing flow as a channel flow so context, capacity and overflow settings can apply to
 * it. Collection goes straight to the source flow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class ChannelFlowSource<T>(
    source: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(source, context, capacity, onBufferOverflow) {
    /**
     * Copies wrap the same source flow, not this wrapper, so reconfiguring never nests wrappers.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowSource(flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<T>) = flow.collect(collector)

    /**
     * Hands back the source flow unchanged.
     */
    override fun dataSource(): Flow<T> = flow
}
