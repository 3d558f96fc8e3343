/*
 * Shows a list of ReminderTypeSelection rows as check boxes and reports each toggle to the
 * listener given at construction. Submitted lists are diffed by type, so a row keeps its identity
 * while its selected state changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The measurement types of a measurement schedule, each with a check box; a tap reports it with its new state. */
class MeasurementTypesAdapter(
    private val clickListener: (type: MeasurementType, checked: Boolean) -> Unit
) : ListAdapter<ReminderTypeSelection, MeasurementTypesAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: MeasurementTypeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MeasurementTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding.checkBox) {
            // The old listener is removed before isChecked is set, so rebinding a recycled row
            // does not report the previous item's type with the new state.
            setOnCheckedChangeListener(null)
            setText(item.type.titleRes)
            isChecked = item.isSelected
            // The listener captures this row's item, so a toggle reports the type bound here, not
            // the position.
            setOnCheckedChangeListener { _, checked -> clickListener(item.type, checked) }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ReminderTypeSelection>() {
        /**
         * Two items are the same row when their types match; contents compare the whole selection,
         * so a changed isSelected rebinds the row.
         */
        override fun areItemsTheSame(oldItem: ReminderTypeSelection, newItem: ReminderTypeSelection) = oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: ReminderTypeSelection, newItem: ReminderTypeSelection) = oldItem == newItem
    }
}
