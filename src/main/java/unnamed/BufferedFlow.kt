/*
 * Wraps a Collectable as a Flow: collecting forwards straight to the wrapped flow, and fusing with
 * a new context, capacity or overflow policy goes to fuseSharedFlow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

private class BufferedFlow<T>(
    private val flow: Collectable<T>,
    private val job: Job?
) : Collectable<T>, Flow<T>, FusibleFlow<T> {
    override suspend fun collect(collector: SuspendConsumer<T>) {
        flow.collect(collector)
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseSharedFlow(context, capacity, onBufferOverflow)
}
