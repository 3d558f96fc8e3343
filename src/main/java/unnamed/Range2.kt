package unnamed

/**
 * A range of comparable values whose end is inclusive.
 */
interface Range2<T : Comparable<T>> {
    fun isEmpty(): Boolean

    fun getStart(): T

    fun getEndInclusive(): T
}
