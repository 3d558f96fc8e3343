/*
 * Wraps a ListItemBinding in a view holder and exposes it publicly as binding.
 */
package unnamed

internal class ListItemViewHolder(val binding: ListItemBinding) : BindingViewHolder<ListItemBinding>(binding)
