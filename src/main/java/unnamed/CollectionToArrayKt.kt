/*
 * Copies a collection into a new Object array, or into a caller's typed array, in the way
 * Collection.toArray does. The reported size sets only the starting capacity. Each function walks
 * the iterator, grows the buffer by about half if more elements turn up, and trims it if fewer do.
 * An empty collection returns at once.
 */
package unnamed

private val emptyArray = arrayOfNulls<Any>(0)

public fun Collection<*>.toObjectArray(): Array<Any?> {
    if (size == 0) return emptyArray
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyArray
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // More elements than the reported size: grow by about half
            var newSize = i * 3 + 1 ushr 1
            // newSize is at most i only when 3i+1 overflows Int, e.g. i = 1,500,000,000 gives
            // 102,516,352, so the capacity is clamped to Int.MAX_VALUE - 2.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements than size reported, so the copy is trimmed to the i actually read.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

public fun <T> Collection<*>.toTypedArrayInto(array: Array<T>): Array<T> {
    if (size == 0) {
        // A null in slot 0 marks the end of the (zero) elements for the caller.
        if (array.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            array[0] = null as T
        }
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            array[0] = null as T
        }
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    var i = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        result[i++] = iterator.next() as T
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // More elements than the reported size: grow by about half
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            @Suppress("UNCHECKED_CAST")
            result = result.copyOf(newSize) as Array<T>
        } else {
            if (!iterator.hasNext()) {
                // A null is written just after the last element of the caller's array to mark
                // where the elements end.
                if (result === array) {
                    @Suppress("UNCHECKED_CAST")
                    array[i] = null as T
                    return array
                }
                @Suppress("UNCHECKED_CAST")
                return result.copyOf(i) as Array<T>
            }
        }
    }
}
