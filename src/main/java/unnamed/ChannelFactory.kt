/*
 * Picks a channel implementation from a capacity value and overflow policy, turning the special
 * Channel constants and some combinations into other channel kinds; BUFFERED means the default
 * capacity when suspending and one slot otherwise.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

object ChannelFactory {

    /**
     * Uses suspending overflow and no undelivered-element callback, so createChannel(0) yields a
     * RendezvousChannel.
     */
    fun <E> createChannel(capacity: Int): Channel<E> =
        createChannel(capacity, BufferOverflow.SUSPEND, null)

    fun <E> createChannel(
        capacity: Int = Channel.RENDEZVOUS,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        onUndeliveredElement: ((E) -> Unit)? = null
    ): Channel<E> {
        return when (capacity) {
            // rendezvous
            Channel.RENDEZVOUS -> {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    RendezvousChannel(onUndeliveredElement)
                } else {
                    // A rendezvous that must not suspend is served by a one-element ArrayChannel.
                    ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
                }
            }
            // conflated
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                ConflatedChannel(onUndeliveredElement)
            }
            // unlimited
            Channel.UNLIMITED -> LinkedListChannel(onUndeliveredElement)
            // buffered
            Channel.BUFFERED -> ArrayChannel(if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
                onBufferOverflow, onUndeliveredElement)
            else -> {
                // One slot that drops the oldest element behaves as conflation, so it gets a
                // ConflatedChannel; any other capacity, such as 8 with DROP_LATEST, gets an
                // ArrayChannel.
                if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                    ConflatedChannel(onUndeliveredElement) else
                    ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
            }
        }
    }
}
