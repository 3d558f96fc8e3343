/*
 * Adds an integer arity to a Marker with result type R.
 */
package unnamed

interface FunctionWithArity<out R> : Marker<R> {
    val arity: Int
}
