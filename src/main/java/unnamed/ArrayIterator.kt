/*
 * Walks an array front to back, raising NoSuchElementException once past the end.
 */
package unnamed

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so index stays at size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
