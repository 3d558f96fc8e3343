/*
 * A Collectable that also exposes a current value directly.
 */
package unnamed

interface ValueHolder<out T> : Collectable<T> {
    val value: T
}
