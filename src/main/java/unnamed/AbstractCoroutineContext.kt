/*
 * Declares a keyed lookup contract whose empty singleton returns null for every key.
 */
package unnamed

abstract class AbstractCoroutineContext {
    abstract operator fun <T> get(key: Key<T>): T?

    val elements = mutableMapOf<Key<*>, Any>()

    object EmptyCoroutineContext : AbstractCoroutineContext() {
        override fun <T> get(key: Key<T>): T? = null
    }

    interface Key<T>
}
