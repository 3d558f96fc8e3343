package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Items match only when fully equal; contents then compare just the type field.
 */
class ReminderDiffCallback: DiffUtil.ItemCallback<MetricListItem2>() {

    override fun areItemsTheSame(oldItem: MetricListItem2, newItem: MetricListItem2): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MetricListItem2, newItem: MetricListItem2): Boolean {
        return oldItem.type == newItem.type
    }


}
