/*
 * A flow operator that runs transform for each upstream value and cancels the transform for the
 * previous value when a new one arrives. flowCollect opens a coroutineScope and collects upstream
 * into a LatestFlowCollector that shares one job reference, so the scope waits for the last
 * transform to finish. create lets channel fusion rebuild the operator with a new context,
 * capacity or overflow setting while keeping transform and the upstream flow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.assert
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

internal class TransformLatestFlow<T, R>(
    internal val transform: suspend FlowCollector<R>.(T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> =
        TransformLatestFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<R>) {
        // This check runs only when kotlinx.coroutines debug assertions are enabled.
        assert { collector is FlowCollectorAdapter<*> }
        coroutineScope {
            val job = Ref.ObjectRef<Job>()
            flow.collect(LatestFlowCollector(job, this, this@TransformLatestFlow, collector))
        }
    }
}
