/*
 * Helpers that add an array or an iterable to a mutable collection and report whether it changed.
 */
package unnamed

fun <T> addAllArray(collection: MutableCollection<in T>, elements: Array<out T>): Boolean {
    return collection.addAll(elements.asList())
}

fun <T> addAllFrom(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean {
    if (elements is Collection) return collection.addAll(elements)
    // Other iterables are added one by one; the result is true if any add succeeded.
    var result = false
    for (item in elements)
        if (collection.add(item))
            result = true
    return result
}
