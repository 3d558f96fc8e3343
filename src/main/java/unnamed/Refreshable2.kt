/*
 * Declares a single refresh operation for types that can reload themselves.
 */
package unnamed

interface Refreshable2 {
    fun refresh()
}
