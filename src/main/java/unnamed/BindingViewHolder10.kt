package unnamed

/**
 * Exposes the ListItemBinding and passes it to BindingViewHolder4 as its typed binding.
 */
class BindingViewHolder10(val binding: ListItemBinding) : BindingViewHolder4<ListItemBinding>(binding)
