/*
 * Wraps a Throwable as a failure and rethrows it when checked.
 */
package unnamed

fun failure(exception: Throwable): Any = Result.Failure(exception)

fun Any?.throwOnFailure(): Unit {
    if (this is Result.Failure) throw exception
}
