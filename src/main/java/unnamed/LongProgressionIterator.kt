/*
 * Yields start, start+step and so on until a value equals end, for example 1, 4, 7 for 1 to 7 with
 * step 3; if start is past end for the step's sign, it yields nothing.
 */
package unnamed

import java.util.NoSuchElementException

class LongProgressionIterator(start: Long, end: Long, private val step: Long) : LongIterator() {
    private val finalElement = end
    private var hasNext = if (step > 0) start <= end else start >= end
    private var next = if (hasNext) start else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
