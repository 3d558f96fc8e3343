/*
 * An open subclass of BaseHolder that adds no members of its own.
 */
package unnamed

internal open class SimpleBase : BaseHolder()
