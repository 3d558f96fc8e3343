package unnamed

/**
 * Covariant interface whose iterator operator lets instances drive for loops.
 */
interface TypedIterable<out T> {
    operator fun iterator(): Iterator<T>
}
