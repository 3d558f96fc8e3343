/*
 * Runs the action on a ChannelCollector over the downstream collector and closes that wrapper even
 * if the action throws. Only then does it collect the upstream straight into the collector, so
 * upstream values follow anything the action emitted.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class OnStartFlow<T> : Flow<T> {
    private val action: suspend SuspendConsumer<T>.() -> Unit

    private val upstream: Flow<T>

    constructor(action: suspend SuspendConsumer<T>.() -> Unit, upstream: Flow<T>) {
        this.action = action
        this.upstream = upstream
    }

    public override suspend fun collect(collector: SuspendConsumer<T>) {
        val wrapper = ChannelCollector<T>(collector, coroutineContext)
        try {
            wrapper.action()
        } catch (e: Throwable) {
            wrapper.close()
            throw e
        }

        wrapper.close()
        upstream.collect(collector)
    }
}
