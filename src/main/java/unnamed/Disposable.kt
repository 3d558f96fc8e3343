/*
 * Single-method fun interface, so a lambda can serve as the dispose action.
 */
package unnamed

fun interface Disposable {
    fun dispose()
}
