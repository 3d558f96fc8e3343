package unnamed

/**
 * Exposes the ListItemBinding and passes it to BindingViewHolder as its typed binding.
 */
internal class BindingViewHolder10(val binding: ListItemBinding) : BindingViewHolder<ListItemBinding>(binding)
