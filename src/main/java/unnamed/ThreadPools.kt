/*
 * Builds coroutine dispatchers backed by scheduled thread pools of daemon threads, which do not
 * keep the JVM alive. A pool of two or more threads numbers its thread names; a single-thread
 * scheduler keeps the bare name. Closing the returned dispatcher shuts its executor down.
 */
package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

fun newScheduledPool(numberOfThreads: Int, threadName: String): ExecutorCoroutineDispatcher {
    require(numberOfThreads >= 1) { "Expected at least one thread, but $numberOfThreads specified" }
    val threadNo = AtomicInteger()
    return Executors.newScheduledThreadPool(numberOfThreads) { r ->
        Thread(r, if (numberOfThreads > 1) "$threadName-${threadNo.incrementAndGet()}" else threadName).apply {
            isDaemon = true
        }
    }.asCoroutineDispatcher()
}

fun newSingleThreadScheduler(name: String): ExecutorCoroutineDispatcher = newScheduledPool(1, name)
