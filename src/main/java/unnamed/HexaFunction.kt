/*
 * Declares a function type with five contravariant parameter types and a covariant result R.
 */
package unnamed

interface HexaFunction<in P1, in P2, in P3, in P4, in P5, out R> : Marker<R>
