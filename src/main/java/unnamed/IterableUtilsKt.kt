/*
 * Adapts a LazySequence to Iterable and collection APIs. asIterable wraps its iterator, and the
 * list helpers drain it into a new mutable list, which toReadOnlyList then hands to
 * CollectionUtils.optimizeReadOnlyList.
 */
package unnamed

fun <T> LazySequence<T>.asIterable(): Iterable<T> = Iterable { iterator() }

fun <T, R> LazySequence<T>.map(transform: (T) -> R): LazySequence<R> =
    MappedSequence(this, transform)

fun <T, C : MutableCollection<in T>> LazySequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

fun <T> LazySequence<T>.collectToList(): List<T> = toCollection(mutableListOf())

fun <T> LazySequence<T>.toReadOnlyList(): List<T> {
    return CollectionUtils.optimizeReadOnlyList(this.collectToList())
}
