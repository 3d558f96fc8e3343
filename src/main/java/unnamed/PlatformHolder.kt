/*
 * Declares PlatformHolder as an open subclass of PlatformHolderBase, adding nothing.
 */
package unnamed

internal open class PlatformHolder : PlatformHolderBase()
