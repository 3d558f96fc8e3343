/*
 * Builds a channel flow from a producer block and, once the block returns, checks that the send
 * channel was closed. The standard way to keep the channel open until it closes is awaitClose, and
 * the error message points to it.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext

/**
 * Inaccurate handling of [awaitClose] may leave a callback or a listener installed and leak memory.
 **/
private class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    /**
     * Returns a copy with the new context, capacity and overflow settings but the same block, so
     * copies still run the close check.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // If the channel is still open, the block returned without closing it. An exception is
        // thrown here instead of letting collection finish quietly.
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }
}
