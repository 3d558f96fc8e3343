/*
 * Splits a list into runs, comparing each item with the last item of the current run.
 */
package unnamed

/**
 * Groups of list elements that stand next to each other and belong together.
 */
object GroupingUtils {

    /** Splits the list into runs of neighbours for which sameGroup holds, in their order. */
    fun <T> groupAdjacent(items: List<T>, sameGroup: (T, T) -> Boolean): List<List<T>> {
        val groups = mutableListOf<MutableList<T>>()
        for (item in items) {
            val last = groups.lastOrNull()
            // E.g. [1, 2, 4, 5, 7] with b == a + 1 gives [[1, 2], [4, 5], [7]]; an empty list
            // gives no groups.
            if (last != null && sameGroup(last.last(), item)) last.add(item) else groups.add(mutableListOf(item))
        }
        return groups
    }
}
