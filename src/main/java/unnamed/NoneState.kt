/*
 * Stateless SealedBase singleton; all uses share one instance.
 */
package unnamed

object NoneState : SealedBase()
