/*
 * A SealedBase singleton that adds no members of its own.
 */
package unnamed

internal object NoOpDispatcher : SealedBase()
