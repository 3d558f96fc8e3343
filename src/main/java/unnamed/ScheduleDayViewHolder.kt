/*
 * Holds one schedule day row's binding; its root is the item view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ScheduleDayViewHolder(val binding: LayoutScheduleDayItemBinding) : RecyclerView.ViewHolder(binding.root)
