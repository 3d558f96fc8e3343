package unnamed

/**
 * Returns the given [Iterator] as a [TypedIterable].
 *
 * The returned iterable can be iterated only once.
 */
public fun <T> Iterator<T>.asSequence(): TypedIterable<T> = object : TypedIterable<T> {
    // Always returns the same iterator, so a second pass would find it already exhausted.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Wraps this sequence so that it may only be iterated once.
 */
@Suppress("REDUNDANT_ELSE_IN_WHEN")
public fun <T> TypedIterable<T>.constrainOnce(): TypedIterable<T> {
    // An already wrapped sequence is returned as is rather than wrapped twice.
    return when (this) {
        is OnceConsumableSequence -> this
        else -> OnceConsumableSequence(this)
    }
}
