/*
 * Declares a single shared instance of SealedBase, constructed with a null argument.
 */
package unnamed

object UnconfinedDispatcher : SealedBase(null)
