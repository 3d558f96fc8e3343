/*
 * A Flow that can be fused with a coroutine context, a buffer capacity and an overflow policy,
 * giving a new Flow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.channels.BufferOverflow

public interface FusibleFlow<out T> : Flow<T> {

    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}
