/*
 * Reminder list adapter where each row wraps a reminder item in a swipe layout with a delete
 * button. Binding fills in the medication name, icons, date, time and the enable switch, and items
 * from the user also get a row click and swiping. Switch changes, deletions and clicks go out as
 * adapter positions through the three constructor callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Callbacks receive adapter positions, not items; the caller resolves them against its current
 * list.
 */
class ScheduleListAdapter(
    private val onReminderStateChanged: (position: Int, isEnabled: Boolean) -> Unit,
    private val onItemRemoved: (position: Int) -> Unit,
    private val onItemClicked: (position: Int) -> Unit
) : ListAdapter<ScheduleListItem, ScheduleListAdapter.ReminderViewHolder>(ReminderDiffCallback()) {

    class ReminderViewHolder(val binding: LayoutScheduleListItemWrapperBinding) : RecyclerView.ViewHolder(binding.root)

    private fun handleItemClick(position: Int, view: View) {
        onItemClicked(position)
    }

    private fun handleReminderStateChanged(
        holder: ReminderViewHolder,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Read when the event fires, so it reflects moves since binding; RecyclerView reports
        // NO_POSITION while the holder is being removed.
        onReminderStateChanged(holder.absoluteAdapterPosition, isChecked)
    }

    private fun handleItemRemoved(holder: ReminderViewHolder, view: View) {
        // Looks up the position when the tap happens, like the switch handler, so the callback may
        // receive -1.
        onItemRemoved(holder.absoluteAdapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val binding = LayoutScheduleListItemWrapperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReminderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val item = this.getItem(position)

        holder.binding.reminderItem.apply {
            // Any source other than the exact string USER, letter case included, goes to the else
            // branch.
            if (item.source == "USER") {
                // Uses the position captured at bind time, unlike the toggle and delete callbacks,
                // which read the holder's position when they fire.
                root.setOnClickListener { view ->
                    handleItemClick(position, view)
                }
            } else {
                // recycled views may still carry the listener of a user item
                root.setOnClickListener(null)
            }

            // A null name hides the view with GONE, which frees its space, and the next non-null
            // item makes it visible again, which recycled rows need.
            item.medicationName.let {
                if (it != null) {
                    medicationName.visibility = View.VISIBLE
                    medicationName.text = it
                } else {
                    medicationName.visibility = View.GONE
                }
            }

            itemIcons.setIcons(item.itemsIcons)
            dateTimeText.text = item.formattedDate
            timeText.text = item.formattedTime

            // Cleared before setting isChecked so restoring the bound state does not report a
            // change through the listener of this or a recycled item.
            enableTime.setOnCheckedChangeListener(null)
            enableTime.isChecked = item.isReminderEnabled
            enableTime.setOnCheckedChangeListener { compoundButton, isChecked ->
                handleReminderStateChanged(holder, compoundButton, isChecked)
            }
        }

        // Only items with source "USER" can be swiped to reveal delete or opened by a click.
        val swipeEnabled = item.source == "USER"
        // Set on every bind, so a recycled row never keeps swiping from an earlier user item.
        holder.binding.swipeLayout.setEnabledSwipe(swipeEnabled)
        // Captures the holder rather than the position, so the position is read when the tap
        // happens.
        holder.binding.deleteButton.setOnClickListener { view ->
            handleItemRemoved(holder, view)
        }
    }

    private class ReminderDiffCallback : DiffUtil.ItemCallback<ScheduleListItem>() {
        /**
         * Both checks always return false, so every submitList treats each new row as unrelated to
         * every old one: all old rows are removed, and all new rows are inserted and bound again.
         */
        override fun areItemsTheSame(oldItem: ScheduleListItem, newItem: ScheduleListItem): Boolean = false

        override fun areContentsTheSame(oldItem: ScheduleListItem, newItem: ScheduleListItem): Boolean = false
    }
}
