/*
 * Declares read access to a range's bounds and its emptiness.
 */
package unnamed

/**
 * A range of comparable values whose end is inclusive.
 */
interface ClosedRange<T : Comparable<T>> {
    fun isEmpty(): Boolean

    fun getStart(): T

    fun getEndInclusive(): T
}
