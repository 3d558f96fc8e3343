/*
 * Lazy value that runs its initializer on the first read, stores the result and drops the
 * initializer. The UninitializedValue marker tells "not yet computed" apart from a computed null.
 */
package unnamed

import java.io.Serializable

internal class LazyValue<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var storedValue: Any? = UninitializedValue

    override val value: T
        get() {
            if (storedValue === UninitializedValue)  {
                // If the initializer throws, storedValue keeps the marker, so the next read runs
                // it again.
                storedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
