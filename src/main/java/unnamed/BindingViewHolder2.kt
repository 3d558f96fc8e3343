package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] that keeps the item's [ListItemBinding].
 *
 * @property binding The binding whose root is the item view.
 */
class BindingViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
