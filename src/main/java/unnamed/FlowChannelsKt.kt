/*
 * Forwards values received from a channel into a flow collector, looping on receiveCatching until
 * the channel closes and rethrowing any close cause. When consume is set, the finally block hands
 * the channel to cancelConsumed together with whatever ended the loop, including a collector
 * exception. The public extensions expose channels or a ConsumerBuffer subscription as flows, and
 * each one chooses whether collection consumes the channel.
 */
package unnamed

private suspend fun <T> emitAllImpl(
    collector: FlowCollector<T>,
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    collector.ensureActive()
    var cause: Throwable? = null
    try {
        var next = channel.receiveCatching()
        while (true) {
            val result = next
            // A closed channel ends the loop and rethrows its close cause, if any
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                break
            }

            val current = result
            collector.emit(current.getOrThrow())

            next = channel.receiveCatching()
        }
    } catch (e: Throwable) {
        // The failure is recorded before it is rethrown so the finally block can pass it to
        // cancelConsumed; on normal completion cause stays null.
        cause = e
        throw e
    } finally {
        if (consume) {
            cancelConsumed(channel, cause)
        }
    }
}

public fun <T> ConsumerBuffer<T>.consumeFlow(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = collector.emitAll(openSubscription())
}

public fun <T> ReceiveChannel<T>.asChannelFlow(): Flow<T> =
    ChannelConsumerFlow(this, consume = true)

public suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>): Unit =
    emitAllImpl(this, channel, consume = true)

public fun <T> ReceiveChannel<T>.asChannelFlowUnbuffered(): Flow<T> =
    ChannelConsumerFlow(this, consume = false)
