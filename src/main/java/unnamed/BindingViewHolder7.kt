/*
 * Ties the BindingViewHolder base class to ItemViewBinding, exposing the binding.
 */
package unnamed

internal class BindingViewHolder7(val binding: ItemViewBinding) :
    BindingViewHolder<ItemViewBinding>(binding)
