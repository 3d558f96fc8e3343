package unnamed

public interface ChannelIterator<out E> {
    public suspend operator fun hasNext(): Boolean
    public operator fun next(): E

    // Waits for the next element and returns it, failing once the channel is closed
    public suspend fun receiveNext(): E {
        // Throws once hasNext() reports the channel closed instead of returning a value.
        if (!hasNext()) throw MissingElementException("Channel was closed")
        return next()
    }
}
