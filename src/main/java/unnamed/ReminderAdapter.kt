/*
 * List adapter for reminders. It picks a view type for each item, inflates the matching holder,
 * and passes the item, its position and the callbacks to that holder. The diff callback decides
 * which rows change when a new list is submitted.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ReminderAdapter(
    private val onReminderStateChanged: (position: Int, isEnabled: Boolean) -> Unit,
    private val onItemRemoved: (position: Int) -> Unit,
    private val onItemClicked: (item: ReminderListItem) -> Unit
) : ListAdapter<ReminderListItem, RecyclerView.ViewHolder>(ReminderDiffCallback()) {

    // view types: 1 = medication, 2 = staff, 0 = regular reminder
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Medication is checked before staff, so an item flagged as both gets type 1.
        return if (item.isMedication) 1
        else if (item.isStaff) 2
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is ReminderItemViewHolder) {
            // Only the regular holder receives the click and removal callbacks. The other two
            // holders receive just the toggle callback.
            holder.bind(item, position, onItemClicked, onReminderStateChanged, onItemRemoved)
        } else if (holder is MedicationReminderViewHolder) {
            holder.bind(item, position, onReminderStateChanged)
        } else if (holder is ReminderViewHolder) {
            holder.bind(item, position, onReminderStateChanged)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than 1 or 2, including 0, falls through to the regular wrapper holder.
        return when (viewType) {
            2 -> ReminderViewHolder(StaffReminderItemBinding.inflate(inflater, parent, false))
            1 -> MedicationReminderViewHolder(LayoutReminderListMedItemBinding.inflate(inflater, parent, false))
            else -> ReminderItemViewHolder(ReminderListItemWrapperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    private class ReminderDiffCallback : DiffUtil.ItemCallback<ReminderListItem>() {
        override fun areItemsTheSame(oldItem: ReminderListItem, newItem: ReminderListItem): Boolean {
            // An item's identity is its icon, date and time together. Two reminders that share all
            // three are treated as the same item, and changing a reminder's time turns its row
            // into a removal plus an insertion.
            return oldItem.itemIcon == newItem.itemIcon
                    && oldItem.formattedDate == newItem.formattedDate
                    && oldItem.formattedTime == newItem.formattedTime
        }

        override fun areContentsTheSame(oldItem: ReminderListItem, newItem: ReminderListItem): Boolean {
            // This uses ReminderListItem's equals, so items that match by identity but differ
            // under equals get rebound.
            return oldItem == newItem
        }
    }

    companion object
}
