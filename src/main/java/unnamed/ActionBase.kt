/*
 * Sealed subtype of ListItemBase, so its direct subclasses form a closed set.
 */
package unnamed

sealed class ActionBase : ListItemBase()
