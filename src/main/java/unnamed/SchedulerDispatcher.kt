/*
 * Sends coroutine tasks to a CoroutineScheduler built from the constructor's pool settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler

/**
 * All tasks are pushed to the [scheduler] instance.
 *
 * All methods delegate to [scheduler].
 */
internal open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : CloseableCoroutineDispatcher() {

    /**
     * Created once at construction from the pool sizes, keep-alive time and name.
     */
    private var scheduler = createScheduler()

    private fun createScheduler() = CoroutineScheduler(
        corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName
    )

    override fun dispatch(context: CoroutineContext, block: Runnable): Unit =
        scheduler.dispatch(block)

    /**
     * A yield passes tailDispatch as true to the scheduler along with the block.
     */
    override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit =
        scheduler.dispatch(block, tailDispatch = true)

    /**
     * Lets callers supply a TaskContext and choose tailDispatch directly.
     */
    internal fun dispatchTask(block: Runnable, taskContext: TaskContext, tailDispatch: Boolean): Unit =
        scheduler.dispatch(block, taskContext, tailDispatch)

}
