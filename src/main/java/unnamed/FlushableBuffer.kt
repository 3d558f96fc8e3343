package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Lock-based buffer that invokes [callbackInvoker] after [flush] is called.
 *
 * Once a buffer is flushed it cannot be restarted. [callbackInvoker] will be invoked after
 * [flush] is called and then again for each item [add]ed to a flushable buffer.
 *
 * @param callbackInvoker callback invoker that should be called with each buffered entry after
 * the buffer is flushed.
 * @property isFlushed whether buffer has been flushed.
 */
class FlushableBuffer<T>(
    private val callbackInvoker: (T) -> Unit,
    private val flushCondition : (() -> Boolean)? = null
) {

    private val lock = ReentrantLock()
    private val pending = arrayListOf<T>()

    var isFlushed = false
        private set

    /**
     * Invokes all pending messages added via [add] then marks the buffer as [isFlushed].
     *
     * [callbackInvoker] cannot be invoked multiple times with the same buffered value.
     */
    fun flush() {
        // This unlocked check is only a fast path. The check repeated under the lock is the one
        // that makes flush run once.
        if (isFlushed) return
        val callbacksToInvoke: List<T>? = lock.withLock {
            if (isFlushed) return
            isFlushed = true
            // Pending items are copied and cleared while the lock is held. The callbacks then run
            // outside the lock, so a callback that calls add or remove cannot deadlock.
            pending.toList().also {
                pending.clear()
            }
        }
        callbacksToInvoke?.forEach(callbackInvoker)
    }

    /**
     * [callbackInvoker] parameter to the buffer constructor will be triggered for [entry] if
     * flush succeeded. Flushes first when [flushCondition] returns true.
     */
    fun add(entry: T) {
        // When the condition is true, flush runs before this entry is handled, so the entry is
        // delivered directly instead of being queued.
        if(flushCondition?.invoke() == true){
            flush()
        }
        if (isFlushed) {
            callbackInvoker.invoke(entry)
            return
        }
        // isFlushed is checked again under the lock, because a flush between the first check and
        // here would otherwise leave the entry pending with nothing left to deliver it.
        val flushedBetweenLocks: Boolean = lock.withLock {
            if (isFlushed) {
                true
            } else {
                pending += entry
                false
            }
        }
        if (flushedBetweenLocks) {
            callbackInvoker.invoke(entry)
        }
    }

    /**
     * Removes [entry] from pending calls.
     *
     * @param entry previously added entry to remove.
     */
    fun remove(entry: T) {
        // Removal only affects items not yet flushed. After a flush it has no effect. Duplicates
        // are removed one at a time.
        lock.withLock {
            pending -= entry
        }
    }
}
