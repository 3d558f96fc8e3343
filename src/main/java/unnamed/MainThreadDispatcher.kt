/*
 * Coroutine dispatcher that delegates to a TaskQueue. Each dispatched block goes to the queue, and
 * dispatching is required when the immediate Main dispatcher needs it or when the queue cannot run
 * now.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MainThreadDispatcher : CoroutineDispatcher() {
    @JvmField
    val queue = TaskQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.dispatchAndEnqueue(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.Main.immediate.isDispatchNeeded(context) || !queue.canRun()
}
