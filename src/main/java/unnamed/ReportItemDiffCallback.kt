/*
 * Lets DiffUtil match temperature items by id, and treats contents as unchanged only when the
 * items are equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class ReportItemDiffCallback : DiffUtil.ItemCallback<TemperatureItem>() {
    override fun areContentsTheSame(oldItem: TemperatureItem, newItem: TemperatureItem): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: TemperatureItem, newItem: TemperatureItem): Boolean = oldItem.id == newItem.id
}
