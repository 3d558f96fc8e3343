package unnamed

/**
 * Represents a range of [Comparable] values.
 */
public interface ComparableRange<T : Comparable<T>> : ClosedRange<T> {
    /**
     * Compares the two values [a] and [b].
     */
    public fun lessThan(a: T, b: T): Boolean

    /**
     * Checks whether the range is empty.
     */
    override fun isEmpty(): Boolean
}
