package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * used for item bindings with recycler view
 */
class BindingViewHolder6(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root)
