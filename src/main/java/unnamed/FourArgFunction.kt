/*
 * Callable with four arguments returning R; it also extends Marker<R>.
 */
package unnamed

public interface FourArgFunction<in P1, in P2, P3, P4, R : Any?> : Marker<R> {
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
