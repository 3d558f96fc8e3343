/*
 * Holds an integer seeded at construction, reads it back through lastReplayed(), and adds to it
 * under a lock.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

private class MutableIntStateFlow(i: Int) : BufferedSharedFlow<Int>(
    1, Int.MAX_VALUE,
    BufferOverflow.DROP_OLDEST
), ValueHolder<Int> {
    init {
        tryEmit(i)
    }

    override val value: Int
        get() = synchronized(this) { (lastReplayed()!!).toInt() }

    /**
     * Reading and emitting inside one synchronized block keeps concurrent additions from losing
     * updates. For example, value 3 with addValue(2) emits 5.
     */
    fun addValue(i: Int): Boolean {
        synchronized(this) {
            return tryEmit((lastReplayed()!!).toInt() + i)
        }
    }
}
