/*
 * Helpers for arrays: one makes an array of a reference's runtime component type, and one checks
 * an exclusive end index against a size.
 */
package unnamed

/**
 * Creates an array with the same runtime component type as reference, for example a String array
 * of the given size.
 */
fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
    // Uses the runtime class, not T. An Array<Any> that is really a String[] yields a String[]
    // with every slot null.
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

/**
 * Checks only the upper bound: toIndex 5 with size 5 passes, while 6 throws. Negative values are
 * not checked here.
 */
fun copyOfRangeToIndexCheck(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed, as an exclusive end bound.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
