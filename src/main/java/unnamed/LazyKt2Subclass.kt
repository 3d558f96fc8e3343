/*
 * Declares an open, module-internal subclass that adds no members.
 */
package unnamed

internal open class LazyKt2Subclass : LazyKt2Bazzzz()
