/*
 * Matches rows by kind alone, so a list should hold one item per kind; DiffUtil would pair two
 * items of the same kind as one row.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class MeasurementItemDiffCallback : DiffUtil.ItemCallback<MeasurementItem>() {
    override fun areContentsTheSame(oldItem: MeasurementItem, newItem: MeasurementItem) = oldItem == newItem

    /**
     * Two items with the same kind match here even when other fields differ.
     */
    override fun areItemsTheSame(oldItem: MeasurementItem, newItem: MeasurementItem) = oldItem.kind == newItem.kind
}
