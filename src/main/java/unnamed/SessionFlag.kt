/*
 * Holds a single process-wide mutable flag, false until set.
 */
package unnamed

object SessionFlag {
    var enabled = false
}
