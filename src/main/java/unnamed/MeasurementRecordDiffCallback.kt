/*
 * Lets DiffUtil match records by id and treat them as unchanged only when the whole objects are
 * equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class MeasurementRecordDiffCallback : DiffUtil.ItemCallback<MeasurementRecord>() {
    override fun areItemsTheSame(oldItem: MeasurementRecord, newItem: MeasurementRecord) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MeasurementRecord, newItem: MeasurementRecord) =
        oldItem == newItem

}
