package unnamed

/**
 * Represents a suspending function to which a value of type [T] can be passed
 */
fun interface SuspendConsumer<T> {
    /**
     * Suspends the caller until the value has been handled.
     */
    suspend operator fun invoke(value: T)
}
