package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Returns a flow that runs [block] in a separate coroutine and emits every value it sends
 * through a rendezvous channel. A failure in [block] closes the channel with that cause.
 */
public fun <T> simpleChannelFlow(block: suspend SimpleProducerScope<T>.() -> Unit): Flow<T> =
    flow {
        coroutineScope {
            // A rendezvous channel, so each send waits until the collector takes the value.
            val channel = Channel<T>(0)
            val job = launch {
                try {
                    coroutineScope {
                        block(SimpleProducerScopeImpl(this, channel))
                    }
                    channel.close()
                } catch (cause: Throwable) {
                    // Closing with the cause rethrows it in the collecting loop below.
                    channel.close(cause)
                }
            }

            for (value in channel) {
                emit(value)
            }
            // Once the channel is drained the producer is cancelled, so the flow does not wait on
            // leftover child work.
            job.cancel()
        }
    }.buffer()
