/*
 * Computes a value on first access and caches it, using double-checked locking over a volatile
 * field so concurrent callers get one result.
 */
package unnamed

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var storedValue: Any? = UninitializedValue
    private val lock = lock ?: this

    override val value: T
        get() {
            val storedValue1 = storedValue
            if (storedValue1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return storedValue1 as T
            }
            return synchronized(lock) {
                // Checks again inside the lock, since another thread may have stored a value while
                // this one waited.
                val storedValue2 = storedValue
                if (storedValue2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    storedValue2 as T
                } else {
                    // If the initializer throws, nothing is stored and the initializer is kept, so
                    // the next access runs it again.
                    val response = initializer!!()
                    storedValue = response
                    // Dropping the initializer after storing lets anything it captured be garbage
                    // collected.
                    initializer = null
                    response
                }
            }
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }
}
