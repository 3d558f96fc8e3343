package unnamed

/**
 * Creates a new Pair containing the given objects.
 *
 * @param first The first element in the pair.
 * @param second The second element in the pair.
 * @return A new Pair containing the given objects.
 */
fun <A, B> pairOf(first: A, second: B) = Pair(first, second)
