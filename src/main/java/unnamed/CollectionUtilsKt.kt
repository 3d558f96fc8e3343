package unnamed

import java.util.Arrays
import java.util.Collections

/**
 * Returns the receiver uncast only if copy is true and it is already an Object array; otherwise
 * always copies.
 */
fun <T> Array<T>.toAnyArray(copy: Boolean): Array<Any?> {
    // The array itself is returned only when allowed and it already is a plain Object array
    if (copy && this.javaClass == Array<Any?>::class.java) return this as Array<Any?>
    return Arrays.copyOf(this, this.size, Array<Any?>::class.java)
}

fun <T> singletonList2(
    element: T
): List<T> {
    return Collections.singletonList(element)
}
