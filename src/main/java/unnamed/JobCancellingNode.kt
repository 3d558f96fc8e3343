/*
 * Abstract CancelHandler subtype that declares no members of its own.
 */
package unnamed

internal abstract class JobCancellingNode : CancelHandler()
