/*
 * An abstract error handler that is also a Throwable-to-Unit function, so subclasses supply both
 * members.
 */
package unnamed

abstract class ErrorCallback : (Throwable) -> Unit {

    abstract fun onError(throwable: Throwable)
}
