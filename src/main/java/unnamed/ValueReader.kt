/*
 * Reads a V from a T, can also be called as a function, and hands out a ValueBinder.
 */
package unnamed

interface ValueReader<T, V> : ValueHolder<V>, Function1<T, V> {

    fun binder(): ValueBinder<T, V>

    fun get(input: T): V

    interface ValueBinder<T, V> : Accessor, Function1<T, V>

}
