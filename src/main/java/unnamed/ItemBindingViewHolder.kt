/*
 * Holds an ItemBinding for a list row through BindingViewHolder.
 */
package unnamed

internal class ItemBindingViewHolder(val binding: ItemBinding) : BindingViewHolder<ItemBinding>(binding)
