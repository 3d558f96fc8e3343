/*
 * Declares whether a value or a thrown error is accepted, extending SuspendProvider.
 */
package unnamed

interface Matcher<T>: SuspendProvider<T> {
    fun accepts(value:T):Boolean
    fun acceptsError(throwable: Throwable):Boolean
}
