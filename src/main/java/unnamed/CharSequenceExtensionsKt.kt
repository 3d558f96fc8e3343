/*
 * Bounds-checked helpers for taking a string's tail or reading single characters.
 */
package unnamed

inline fun String.takeLast(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // Counts above length are clamped, so "abc".takeLast(5) returns "abc".
    return substring(length - n.coerceAtMost(length))
}
fun CharSequence.first(): Char {
    if (isEmpty()) throw NoSuchElementException("Char sequence is empty.")
    return this[0]
}
fun CharSequence.firstOrNull(): Char? = if (isEmpty()) null else this[0]
fun CharSequence.getOrNull(index: Int): Char? = if (index >= 0 && index <= lastIndex) this[index] else null
