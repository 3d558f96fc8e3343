/*
 * Editable CreationExtras; init copies the given entries once, so later set calls leave the
 * original untouched.
 */
package unnamed

class MutableCreationExtras(initialExtras: CreationExtras):
    CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    operator fun <T> set(key: Key<T>, t: T) {
        map[key] = t
    }
}
