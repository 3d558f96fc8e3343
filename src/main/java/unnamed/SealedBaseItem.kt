/*
 * Sealed BaseItem subtype; its subclasses must share this package and module.
 */
package unnamed

sealed class SealedBaseItem : BaseItem()
