/*
 * Makes DiffUtil treat items as the same only when they are fully equal. Matched items then count
 * as unchanged when their types are equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ScheduleDiffCallback: DiffUtil.ItemCallback<MetricListItem>() {

    override fun areItemsTheSame(oldItem: MetricListItem, newItem: MetricListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MetricListItem, newItem: MetricListItem): Boolean {
        return oldItem.type == newItem.type
    }
}
