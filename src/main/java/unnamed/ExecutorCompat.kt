package unnamed

import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * [ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy], or null when it cannot be looked up.
 */
private val setRemoveOnCancelMethod: Method? = runCatching {
    // Looked up once; any lookup failure leaves null, and the policy is then never set.
    ScheduledThreadPoolExecutor::class.java.getMethod(
        "setRemoveOnCancelPolicy", java.lang.Boolean.TYPE
    )
}.getOrNull()

/**
 * Enables [ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy] through reflection when available.
 *
 * @receiver Instance of [Executor]
 * @return true when [ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy] is successfully
 * enabled otherwise returns false.
 */
fun Executor.enableRemoveOnCancel(): Boolean {
    // A non-scheduled executor, a missing method or an exception from invoke all give false.
    return runCatching {
        val executor = this as? ScheduledThreadPoolExecutor ?: return false
        val method =
            setRemoveOnCancelMethod ?: return false
        method.invoke(executor, true)
        true
    }.getOrDefault(false)
}

/**
 * @return a new [MutableList] instance backed by copy-on-write
 */
fun <E> newCopyOnWriteList(): MutableList<E> {
    // Each write copies the backing array, so readers iterate without locking.
    return CopyOnWriteArrayList()
}
