/*
 * Wraps a ValueHolder so it also acts as a Flow and a FusibleFlow. Collection is delegated to
 * upstream, fusing goes through fuseStateFlow, and value reads pass straight through.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.fuseStateFlow

internal class DelegatingStateFlow<T>(
    private val upstream: ValueHolder<T>,
    private val context: CoroutineJob,
) : ValueHolder<T>, Flow<T> by upstream, FusibleFlow<T> {

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return fuseStateFlow(context, capacity, onBufferOverflow)
    }

    /**
     * Reads upstream's value on every access; nothing is cached here.
     */
    override val value get() = upstream.value
}
