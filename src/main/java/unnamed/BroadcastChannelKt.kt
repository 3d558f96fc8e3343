/*
 * Maps a capacity to a broadcast channel: conflated gives a conflated channel, buffered or any
 * other value an array-backed one, and zero or unlimited throw IllegalArgumentException.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

public fun <E> BroadcastChannel(capacity: Int): BroadcastChannel<E> =
    when (capacity) {
        Channel.CONFLATED -> ConflatedBroadcastChannel() // conflated
        0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
        Channel.UNLIMITED -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
        Channel.BUFFERED -> ArrayBroadcastChannel(Channel.CHANNEL_DEFAULT_CAPACITY) // buffered with the default capacity
        else -> ArrayBroadcastChannel(capacity)
    }
