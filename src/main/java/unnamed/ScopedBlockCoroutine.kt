/*
 * A coroutine created inactive that runs block only once it is started. The block is built once
 * with this object as both receiver and completion, and onStart launches it cancellably.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

private class ScopedBlockCoroutine<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : BufferedStateFlow<T>(context, active = false) {
    private val startedJob = block.createCoroutineUnintercepted(receiver = this, completion = this)


    override fun onStart() {
        startedJob.startCancellable(this)
    }

}
