/*
 * Sends each received value into a SendChannel, suspending while the channel cannot take it.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel

class FlowCollectorAdapter<T> : SuspendConsumer<T> {
    private val collector: SendChannel<T>

    constructor(collector: SendChannel<T>) {
        this.collector = collector
    }

    public override suspend fun invoke(value: T) {
        collector.send(value)
    }
}
