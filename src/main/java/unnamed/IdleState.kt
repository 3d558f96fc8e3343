/*
 * Singleton SealedBase instance constructed by passing null as a SealedBase.
 */
package unnamed

object IdleState : SealedBase(null as SealedBase?)
