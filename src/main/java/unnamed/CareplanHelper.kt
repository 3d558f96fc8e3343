/*
 * Maps each item to its due moment on the day through Resolver and drops duplicates; a null list
 * yields an empty list.
 */
package unnamed

/** Finds the to-dos of a day's care plan items. */
class CareplanHelper {

    private val resolver = Resolver()

    /**
     * The moments the items are due on the day of [day]; a to-do of an item is stored under that
     * moment.
     */
    fun getTodoIds(day: Long, items: List<CareplanItemWithMedication>?): List<Long> =
        items.orEmpty().map { resolver.resolveTime(day, it) }.distinct()
}
