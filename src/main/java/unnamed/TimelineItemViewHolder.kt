/*
 * Row holder that keeps the item binding, whose root is the row view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class TimelineItemViewHolder(val binding: LayoutTimelineItemBinding): RecyclerView.ViewHolder(binding.root) {
}
