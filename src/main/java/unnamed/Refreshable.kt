/*
 * A single hook for objects that can reload their content.
 */
package unnamed

interface Refreshable {
    fun refresh()
}
