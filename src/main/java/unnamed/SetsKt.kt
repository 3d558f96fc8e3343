/*
 * Read-only set helpers that share EmptySet and shrink very small sets.
 */
package unnamed

fun <T> emptySet(): Set<T> = EmptySet

fun <T> Set<T>.optimizeReadOnlySet() : Set<T> = when (size) {
    0 -> emptySet()
    1 -> setOf(iterator().next())
    else -> this
}
