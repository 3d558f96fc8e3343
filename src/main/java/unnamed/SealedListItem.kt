/*
 * Sealed root over ListItemBase, so its set of subclasses is fixed at compile time.
 */
package unnamed

sealed class SealedListItem : ListItemBase()
