/*
 * RecyclerView list of a schedule's medications. ListAdapter matches rows by medication _id and
 * compares their contents by equality. Each row's check box shows the item's name and selected
 * state, and toggling it hands the medication and its new state to the constructor's callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The medications of a medication schedule, each with a check box; a tap reports it with its new state. */
class ScheduleAdapter(
    private val onMedicationChecked: (medication: MedicationRecord, checked: Boolean) -> Unit
) : ListAdapter<ScheduleMedication, ScheduleAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ScheduleMedicationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ScheduleMedicationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding.checkBox) {
            // The old listener is removed first, so setting isChecked does not report the state
            // through a recycled row's callback for another medication.
            setOnCheckedChangeListener(null)
            text = item.medication.name
            isChecked = item.isSelected
            // item is captured here, so the callback always names the medication this row was last
            // bound to.
            setOnCheckedChangeListener { _, checked -> onMedicationChecked(item.medication, checked) }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ScheduleMedication>() {
        override fun areItemsTheSame(oldItem: ScheduleMedication, newItem: ScheduleMedication) =
            oldItem.medication._id == newItem.medication._id

        override fun areContentsTheSame(oldItem: ScheduleMedication, newItem: ScheduleMedication) = oldItem == newItem
    }
}
