package unnamed

/**
 * Pairs a value with its Int index, covariant in the value type.
 */
data class IndexedValue<out T>(val index: Int, val value: T)
