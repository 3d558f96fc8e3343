/*
 * Array of atomic slots that grows when a write lands past its end; reads past the end return
 * null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class GrowableArray<T>(capacity: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(capacity)

    fun size(): Int = array.length()

    operator fun get(index: Int): T? {
        val array = this.array
        return if (index < array.length()) array[index] else null
    }

    operator fun set(index: Int, value: T) {
        val array = this.array
        if (index < array.length()) {
            array[index] = value
        } else {
            val oldCapacity = array.length()

            // Grows to the larger of index+1 and double the size: capacity 4 with index 10 gives
            // 11, with index 5 gives 8.
            val newArray: AtomicReferenceArray<T> = AtomicReferenceArray<T>((index + 1).coerceAtLeast(2 * oldCapacity))

            for (i in 0 until oldCapacity) {
                newArray[i] = array[i]
            }

            newArray[index] = value

            this.array = newArray
        }
    }
}
