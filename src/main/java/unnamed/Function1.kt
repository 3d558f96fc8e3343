/*
 * Single-method interface from P to R that lambdas can implement.
 */
package unnamed

fun interface Function1<P, R> : Marker<R> {
    operator fun invoke(argument: P): R
}
