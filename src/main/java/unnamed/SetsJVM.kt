/*
 * Returns an immutable one-element set backed by Collections.singleton.
 */
package unnamed

public inline fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)
