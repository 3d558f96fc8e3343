package unnamed

import kotlinx.coroutines.channels.BufferOverflow

object ChannelFactory {

    /**
     * Shorthand that suspends on overflow and has no undelivered-element callback.
     */
    fun <E> createChannel(capacity: Int): cv<E> =
        createChannel(capacity, BufferOverflow.SUSPEND, null)

    fun <E> createChannel(
        capacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        onUndeliveredElement: ((E) -> Unit)? = null
    ): cv<E> {
        return when (capacity) {
            // rendezvous
            0 -> {
                // With a dropping policy, capacity 0 becomes a buffer of 1, because an unbuffered
                // channel has nothing to drop.
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    or3(onUndeliveredElement)
                } else {
                    lb(1, onBufferOverflow, onUndeliveredElement)
                }
            }
            // conflated
            -1 -> {
                // A non-SUSPEND policy here throws IllegalArgumentException.
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                o60(onUndeliveredElement)
            }
            // unlimited
            Int.MAX_VALUE -> b82(onUndeliveredElement)
            // buffered
            -2 -> lb(if (onBufferOverflow == BufferOverflow.SUSPEND) cv.r.a() else 1,
                onBufferOverflow, onUndeliveredElement)
            else -> {
                // Capacity 1 with DROP_OLDEST takes the same path as capacity -1.
                if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                    o60(onUndeliveredElement) else
                    lb(capacity, onBufferOverflow, onUndeliveredElement)
            }
        }
    }
}
