/*
 * Treats cards of the same type as one list item, and redraws such an item only when the cards
 * differ by equality.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DashboardDiffCallback : DiffUtil.ItemCallback<MeasurementCard>() {
    override fun areItemsTheSame(oldItem: MeasurementCard, newItem: MeasurementCard) =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: MeasurementCard, newItem: MeasurementCard) =
        oldItem == newItem
}
