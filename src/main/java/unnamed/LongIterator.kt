package unnamed

/**
 * Boxes each value from nextLong into Any? for generic callers.
 */
abstract class LongIterator : MutableIterator<Any?> {
    override fun next(): Any? = nextLong()

    /** Returns the next element in the iteration as a Long. */
    abstract fun nextLong(): Long

    /**
     * Removal is never supported; every call throws.
     */
    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
