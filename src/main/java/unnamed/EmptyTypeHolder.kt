/*
 * Internal subclass of Base that declares no members of its own.
 */
package unnamed

internal class EmptyTypeHolder : Base()
