package unnamed

import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {

    public final override suspend fun collect(collector: SuspendConsumer<T>) {
        // The collector is wrapped before e runs so that every emission goes through the wrapper.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            e(safeCollector)
        } finally {
            // p runs in finally, so the wrapper is finished whether e returns normally or throws.
            safeCollector.p()
        }
    }

    public abstract suspend fun e(collector: SuspendConsumer<T>)

}
