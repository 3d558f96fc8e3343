package unnamed

/**
 * binding is a public property, so binders reach the typed ItemBinding directly.
 */
class ItemBindingViewHolder(val binding: ItemBinding) : BindingViewHolder<ItemBinding>(binding)
