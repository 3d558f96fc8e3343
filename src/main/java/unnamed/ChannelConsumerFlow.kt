/*
 * Exposes a ReceiveChannel as a ChannelFlow. With the default capacity of -3, collect and
 * produceImpl use the channel directly. Any other capacity falls back to ChannelFlow's buffering,
 * where collectTo forwards the channel into a SendingCollector on the producer's scope. When
 * exclusive is set, markConsumed allows only one collection or produce; it records this in the
 * consumed field through an atomic updater. create and dropChannelOperators rebuild the flow
 * around the same channel and exclusive flag, so fused or stripped copies still draw from, and
 * guard, that one channel.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector

// A capacity of -3 means the upstream channel is used directly, without a channel of its own.
internal class ChannelConsumerFlow<T>(
    private val channel: ReceiveChannel<T>,
    private val exclusive: Boolean,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Holds 0 until the first exclusive consumption and 1 after it. It changes only through
     * consumedUpdater.
     */
    @Volatile
    private var consumed = 0

    companion object {
        /**
         * The updater finds the field reflectively by the name "consumed", so renaming the field
         * breaks it. The field must also stay a volatile Int.
         */
        private val consumedUpdater = AtomicIntegerFieldUpdater
            .newUpdater(ChannelConsumerFlow::class.java, "consumed")
    }

    private fun markConsumed() {
        if (exclusive) {
            // getAndSet is atomic, so only the first caller reads 0 and goes on. Every later
            // caller reads 1, and error throws IllegalStateException.
            if (consumedUpdater.getAndSet(this, 1) != 0)
                error("ReceiveChannel.consumeAsFlow can be collected just once")
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == -3) {
            markConsumed()
            emitAllImpl(collector, channel, exclusive)
        } else super.collect(collector)
    }

    override fun additionalToStringProps(): String = "channel=$channel"

    // protected visibility
    override suspend fun collectTo(scope: ProducerScope<T>) {
        emitAllImpl(SendingCollector(scope), channel, exclusive)
    }

    // protected visibility
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelConsumerFlow(channel, exclusive, context, capacity, onBufferOverflow)

    /**
     * The returned flow has the default context and capacity -3, so it reads the upstream channel
     * directly again.
     */
    override fun dropChannelOperators(): Flow<T> =
        ChannelConsumerFlow(channel, exclusive)

    /**
     * Marks consumption before handing out either the upstream channel or a new producer channel.
     * This guards exclusive flows on this path as well.
     */
    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        markConsumed()
        // with capacity -3 the upstream channel itself is returned
        return if (capacity == -3) channel else
            super.produceImpl(scope)
    }
}
