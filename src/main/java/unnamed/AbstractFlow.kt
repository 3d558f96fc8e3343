package unnamed

import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {

    public final override suspend fun collect(collector: SuspendConsumer<T>) {
        // The collector is wrapped before collectSafely runs so that every emission goes through the wrapper.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // releaseIntercepted runs in finally, so the wrapper is finished whether collectSafely returns normally or throws.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectSafely(collector: SuspendConsumer<T>)

}
