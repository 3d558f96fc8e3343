/*
 * Binds medication items into swipeable list rows and passes row taps back to the three callbacks
 * given to the constructor. ListAdapter diffs each submitted list with MedicationDiffCallback,
 * while onBindViewHolder wires the delete, edit and schedule actions and fills the text fields.
 * Each view holder just keeps its inflated binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class MedicationItemAdapter(
    private val onUpdate: (MedicationItem) -> Unit,
    private val onDelete: (MedicationItem) -> Unit,
    private val onSchedule: (MedicationItem) -> Unit
) : ListAdapter<MedicationItem, MedicationItemAdapter.MedicationViewHolder>(MedicationItemAdapter.MedicationDiffCallback()) {
    init {
        hasStableIds()
    }

    override fun getItemId(position: Int): Long {
        // A medication with a null _id maps to NO_ID.
        return getItem(position).medication._id ?: RecyclerView.NO_ID
    }

    override fun onBindViewHolder(holder: MedicationViewHolder, position: Int) {
        val medicationItem = getItem(position)

        // Listeners are set again on every bind, so a recycled row acts on the item now at this
        // position, not the one it showed before.
        with(holder.binding) {
            deleteText.setOnClickListener {
                swipeLayout.close(true)
                onDelete(medicationItem)
            }

            leftLayout.setOnClickListener {
                onUpdate(medicationItem)
            }

            // The schedule action is offered only for items not yet scheduled; GONE also frees the
            // space it would take.
            rightLayout.visibility = if (!medicationItem.isScheduled)  View.VISIBLE  else View.GONE
            rightLayout.setOnClickListener {
                onSchedule(medicationItem)
            }

            dosageText.text = medicationItem.medication.dosage
            titleText.text = medicationItem.medication.name
            subtitleText.text = medicationItem.medication.type
            timeText.text = medicationItem.formattedEndDate
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MedicationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMedicationBinding.inflate(inflater, parent, false)
        return MedicationViewHolder(binding)

    }

    class MedicationDiffCallback : DiffUtil.ItemCallback<MedicationItem>() {
        /**
         * Identity needs name, type and _id all equal, so renaming a medication counts as removing
         * one item and adding another, not a change in place.
         */
        override fun areItemsTheSame(oldItem: MedicationItem, newItem: MedicationItem): Boolean {
            return oldItem.medication.name == newItem.medication.name &&
                    oldItem.medication.type == newItem.medication.type &&
                    oldItem.medication._id == newItem.medication._id
        }

        /**
         * Any field difference seen by equals triggers a rebind of the row.
         */
        override fun areContentsTheSame(oldItem: MedicationItem, newItem: MedicationItem): Boolean {
            return oldItem == newItem
        }
    }

    class MedicationViewHolder(val binding: ItemMedicationBinding) :
        RecyclerView.ViewHolder(binding.root)
}
