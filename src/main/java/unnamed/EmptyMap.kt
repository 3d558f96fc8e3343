/*
 * A singleton empty read-only map. Every lookup misses, its views are shared empty singletons, and
 * its hash is zero.
 */
package unnamed

import java.io.Serializable

internal object EmptyMap : Map<Nothing, Nothing>, Serializable {

    override val size: Int get() = 0
    override fun containsKey(key: Nothing): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Nothing): Nothing? = null
    override val entries: Set<Map.Entry<Nothing, Nothing>> get() = ReadOnlyEmptySet
    override val keys: Set<Nothing> get() = ReadOnlyEmptySet
    override val values: Collection<Nothing> get() = ReadOnlyEmptyList
    override fun isEmpty(): Boolean = true
    /**
     * Equality is decided by emptiness, not by type, so any empty Map compares equal to this one.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
