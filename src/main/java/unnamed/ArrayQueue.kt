/*
 * FIFO queue over a circular array whose capacity starts at 16 and stays a power of two, so
 * indices wrap with a bit mask.
 */
package unnamed

internal open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any>(16)
    private var head = 0
    private var tail = 0
    /**
     * A full array never persists, because addLast grows as soon as tail reaches head, so equal
     * indices always mean empty.
     */
    fun isEmpty(): Boolean = head == tail

    fun addLast(element: T) {
        elements[tail] = element
        // Example: with capacity 16, a tail of 15 becomes 16 and 15, which is 0.
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) this.grow()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        // Nulled so the array keeps no reference to the removed element.
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }

    // Doubles the capacity and moves the elements so that head starts at index 0
    private fun grow() {
        val oldElements = elements
        val oldCapacity = oldElements.size
        val newCapacity = oldCapacity shl 1
        val newElements = arrayOfNulls<Any>(newCapacity)
        oldElements.copyInto(newElements, 0, head, oldCapacity)
        // Example: a full queue of capacity 16 with head 5 moves indices 5..15 to 0..10, then 0..4
        // to 11..15; tail becomes 16.
        oldElements.copyInto(newElements, oldCapacity - head, 0, head)
        elements = newElements
        head = 0
        tail = oldCapacity
    }

}
