/*
 * Marker type for a callable that takes two arguments and returns R.
 */
package unnamed

interface Function2<P1, P2, R> : Marker<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
