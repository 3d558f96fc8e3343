/*
 * Lets a list diff match glucose statistic items by id and rebind a matched item only when equals
 * reports a difference.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<GlucoseStatisticItem>() {
    override fun areItemsTheSame(
        oldItem: GlucoseStatisticItem,
        newItem: GlucoseStatisticItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: GlucoseStatisticItem,
        newItem: GlucoseStatisticItem
    ): Boolean {
        return oldItem == newItem
    }
}
