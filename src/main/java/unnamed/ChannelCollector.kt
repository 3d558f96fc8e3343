/*
 * Adapts a SendChannel to FlowCollector, so each emit suspends until channel.send accepts the
 * value.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelCollector<T>(val channel: SendChannel<T>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      channel.send(value)
   }
}
