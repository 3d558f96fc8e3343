package unnamed

/**
 * Represents an integer range.
 *
 * A range includes the [start] element and all subsequent elements up to
 * the [endInclusive] element.
 * If the [endInclusive] element is less than the [start], then the range is [empty].
 * Two ranges with the same endpoints are equal.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {

    override val start: Int
        get() = first
    override val endInclusive: Int
        get() = last

    /**
     * All empty ranges are equal regardless of bounds, so IntRange(5, 1) equals IntRange.EMPTY.
     */
    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        return false
    }

    /**
     * Calculates a hash code for this range.
     *
     * The hash code is calculated using the following formula:
     * ```
     * if (range.isEmpty()) -1 else 31 * start + end
     * ```
     *
     * This ensures that an empty range has a hash code of `-1`,
     * and a non-empty range has a hash code that is calculated using its bounds.
     */
    override fun hashCode(): Int {
        // Empty ranges all hash to -1 to stay consistent with equals; for 2..5 the hash is 31 * 2
        // + 5 = 67.
        return if (isEmpty()) -1 else 31 * first + last
    }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * Checks whether the specified [value] belongs to this range.
     */
    public fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * Returns a string representation of this range.
     *
     * The format of the string representation is `"$start..$end"`.
     */
    override fun toString(): String = "$first..$last"

    /**
     * EMPTY uses 1..0, where first is greater than last, so it is empty.
     */
    companion object {
        /**
         * An empty range of values of type Int.
         */
        public val EMPTY: IntRange = IntRange(1, 0)

    }
}
