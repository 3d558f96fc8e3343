/*
 * Lets a no-argument lambda returning R stand in for this interface.
 */
package unnamed

fun interface Function0<R> : Function<R> {
    fun invoke(): R
}
