/*
 * Callback for list updates: changed ranges, item moves and item comparisons.
 */
package unnamed

interface ListChangeCallback {
    fun onChanged(position: Int, count: Int)

    fun onMoved(fromPos: Int, toPos: Int)

    fun onItemsCompared(posInList: Int, posToCompare: Int)
}
