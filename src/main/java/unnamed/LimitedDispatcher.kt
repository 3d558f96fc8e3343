package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Limits the underlying [dispatcher]'s concurrency, so that no more than [parallelism]
 * workers run the queued tasks at any given time.
 */
internal class LimitedDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Runnable, Delay by (dispatcher as? Delay ?: DefaultDelay) {
    private val queue = ClosableQueue<Runnable>(false)

    @Volatile
    private var runningWorkers = 0
    private val monitor = Any()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!enqueue(block)) {
            // Only a newly allocated worker slot submits this dispatcher as a task to the
            // underlying one.
            if (tryAllocateWorker()) {
                dispatcher.dispatch(this, this)
            }
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        if (!enqueue(block)) {
            if (tryAllocateWorker()) {
                dispatcher.dispatchYield(this, this)
            }
        }
    }

    @Suppress("ReturnCount")
    private fun enqueue(runnable: Runnable): Boolean {
        queue.addIfOpen(runnable)
        // True means every permitted worker is busy; the task is already queued, and a running
        // worker will take it.
        if (runningWorkers >= parallelism) return true

        return false
    }

    @Suppress("ReturnCount")
    private fun tryAllocateWorker(): Boolean {
        // The check and the increment share the monitor, so runningWorkers never exceeds
        // parallelism.
        synchronized(monitor) {
            if (runningWorkers >= parallelism) return false
            ++runningWorkers
            return true
        }
    }

    override fun run() {
        while (true) {
            var fairnessCounter = 0
            while (true) {
                val runnable = queue.removeFirstOrNull() ?: break
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    // A failing task is reported, and the worker goes on with the queue.
                    handleCoroutineException(EmptyCoroutineContext, e)
                }

                // 16 is our out-of-thin-air constant to emulate fairness.
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this)) {
                    // The worker count stays as it is, because the re-dispatched run continues as
                    // the same worker.
                    dispatcher.dispatch(this, this)
                    return
                }
            }

            // Try to decrement workers
            synchronized(monitor) {
                // The queue is rechecked after the decrement and under the monitor, so a task
                // enqueued while every slot looked busy still gets a worker.
                --runningWorkers
                // Check if there is any work
                if (queue.size() == 0) return

                // Has work, so keep this worker running
                ++runningWorkers
                // Fall-through to retry
            }
        }
    }
}
