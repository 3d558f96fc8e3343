/*
 * Ties the ItemBinding type to BindingViewHolder and exposes binding as a property.
 */
package unnamed

internal class ItemBindingViewHolder(
    val binding: ItemBinding
) : BindingViewHolder<ItemBinding>(binding)
