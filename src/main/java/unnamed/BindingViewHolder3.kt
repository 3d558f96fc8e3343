package unnamed

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder3(val binding: LayoutScheduleDayItemBinding) : RecyclerView.ViewHolder(binding.root)
