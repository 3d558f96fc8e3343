package unnamed

/**
 * View holder typed to ItemViewBinding, exposing the binding as a public property.
 */
class BindingViewHolder7(val binding: ItemViewBinding) :
    BindingViewHolder<ItemViewBinding>(binding)
