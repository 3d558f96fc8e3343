/*
 * Wraps the given array in an ArrayIterator, exposed as a plain Iterator.
 */
package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T>
    = ArrayIterator(array)
