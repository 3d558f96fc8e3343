package unnamed

/**
 * Marks a lazy value whose initializer has not run yet.
 */
internal object UninitializedValue
