/*
 * Collects the upstream into the collector, then runs the action once. On an upstream error, the
 * action gets an ExceptionThrowingCollector and that error, which is then rethrown. On a normal
 * end, the action gets a ChannelCollector over the collector and null, and that wrapper is closed
 * whether the action succeeds or throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class OnCompletionFlow<T> : Flow<T> {
    private val upstream: Flow<T>

    private val action: suspend (SuspendConsumer<T>, Throwable?) -> Unit

    constructor(upstream: Flow<T>, action: suspend (SuspendConsumer<T>, Throwable?) -> Unit) {
        this.upstream = upstream
        this.action = action
    }

    public override suspend fun collect(collector: SuspendConsumer<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            ExceptionThrowingCollector<T>(e).invokeSafely(action, e)
            throw e
        }

        val wrapper = ChannelCollector<T>(collector, coroutineContext)
        try {
            action(wrapper, null)
        } catch (e: Throwable) {
            wrapper.close()
            throw e
        }

        wrapper.close()
    }
}
