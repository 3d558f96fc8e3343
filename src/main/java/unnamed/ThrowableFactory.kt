/*
 * A self-bounded type: a Throwable that can create a new instance of its own type.
 */
package unnamed

interface ThrowableFactory<T> where T : Throwable, T : ThrowableFactory<T> {
    fun create(): T
}
