/*
 * Tells DiffUtil how SpO2 history rows map across list updates; id() reads items.first(), so every
 * compared group must hold at least one reading.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class MeasurementGroupDiffCallback : DiffUtil.ItemCallback<MeasurementGroup>() {
    /**
     * Same id means the same row; full equality then decides whether it changed.
     */
    override fun areItemsTheSame(oldItem: MeasurementGroup, newItem: MeasurementGroup): Boolean {
        return oldItem.id() == newItem.id()
    }

    override fun areContentsTheSame(oldItem: MeasurementGroup, newItem: MeasurementGroup): Boolean {
        return oldItem == newItem
    }
}
