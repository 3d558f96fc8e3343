package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * -1 and -2 select conflated and default buffered; zero and unlimited are rejected with
 * IllegalArgumentException.
 */
public fun <E> BroadcastChannel(capacity: Int): BroadcastChannel<E> =
    when (capacity) {
        -1 -> ConflatedBroadcastChannel() // conflated
        0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
        Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
        -2 -> ArrayBroadcastChannel(Channel.CHANNEL_DEFAULT_CAPACITY) // buffered with the default capacity
        else -> ArrayBroadcastChannel(capacity)
    }
