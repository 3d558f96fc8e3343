/*
 * An iterable run of longs from start toward endInclusive by step. The constructor rejects a step
 * of zero or Long.MIN_VALUE, and iteration walks from first to last with that step.
 */
package unnamed

open class LongProgression : Iterable<Long> {
    internal val first: Long
    internal val last: Long
    private val step: Long

    /**
     * @throws IllegalArgumentException if step is zero.
     */
    constructor(start: Long, endInclusive: Long, step: Long) {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        this.first = start
        // last holds what progressionLastElement returns for the three arguments, not always
        // endInclusive itself.
        this.last = progressionLastElement(start, endInclusive, step)
        this.step = step
    }

    fun getFirst(): Long = first
    fun getLast(): Long = last
    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    companion object {}
}
