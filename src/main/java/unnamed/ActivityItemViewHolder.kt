/*
 * RecyclerView holder that keeps the row's binding so its views can be reached again when the row
 * is bound.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ActivityItemViewHolder(val binding: LayoutDailyActivityItemBinding) : RecyclerView.ViewHolder(binding.root)
