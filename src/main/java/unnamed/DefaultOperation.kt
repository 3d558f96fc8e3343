/*
 * Declares an open, internal subclass of BaseOperation with no members of its own, so other
 * classes can extend it.
 */
package unnamed

internal open class DefaultOperation : BaseOperation()
