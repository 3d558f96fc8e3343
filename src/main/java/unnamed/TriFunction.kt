/*
 * Declares a three-argument function that returns R and is also a Marker of R.
 */
package unnamed

interface TriFunction<P1, P2, P3, R> : Marker<R> {
    fun invoke3(a: P1, b: P2, c: P3): R
}
