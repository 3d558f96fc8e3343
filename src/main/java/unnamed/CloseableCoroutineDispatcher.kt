/*
 * Marks a coroutine dispatcher that holds resources, which close releases.
 */
package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher

@ExperimentalStdlibApi
public abstract class CloseableCoroutineDispatcher : CoroutineDispatcher(), Closeable {

    /**
     * Looking this key up in a context gives the context's dispatcher only if it is closeable, and
     * null otherwise.
     */
    public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableCoroutineDispatcher>(
        CoroutineDispatcher,
        { it as? CloseableCoroutineDispatcher }
    )

    abstract override fun close()
}
