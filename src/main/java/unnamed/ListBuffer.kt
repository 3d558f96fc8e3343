/*
 * Buffers items in a list that is created on first add; clear discards the list, so getItems
 * returns null until the next add.
 */
package unnamed

import java.util.LinkedList

abstract class ListBuffer<T> {
    private var items: LinkedList<T>? = null

    @Synchronized
    fun add(o: T) {
        if (items == null) {
            items = LinkedList<T>()
        }
        if (items != null) {
            items!!.add(o)
        }
    }


    @Synchronized
    fun clear() {
        if (items != null) {
            items!!.clear()
        }
        items = null
    }

    /**
     * Returns the live list itself, not a copy.
     */
    protected fun getItems(): LinkedList<T>? {
        return items
    }

}
