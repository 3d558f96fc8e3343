/*
 * Orders comparables in descending order by calling compareTo with the arguments swapped, so 3
 * sorts before 1.
 */
package unnamed

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ComparableComparator as Comparator<Comparable<Any>>
    }
}
