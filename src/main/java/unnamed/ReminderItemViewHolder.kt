/*
 * Binds one ReminderListItem into the wrapper layout. The inner row shows the icon, time, date and
 * switch, and the wrapper's delete view removes the item. All three callbacks are passed in on
 * every bind and captured in fresh listeners, so each rebind replaces the listeners of the item
 * bound before. Views are reused across items, so each bind has to set every view whose state it
 * relies on.
 */
package unnamed

import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the wrapper binding; the row's own views are reached through its reminderListItem.
 */
class ReminderItemViewHolder(private val binding: ReminderListItemWrapperBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: ReminderListItem,
        position: Int,
        onItemClicked: (item: ReminderListItem) -> Unit,
        onReminderStateChanged: (position: Int, state: Boolean) -> Unit,
        onItemRemoved: (position: Int) -> Unit
    ) {
        with(binding.reminderListItem) {
            // The click reports the item given to this bind, not one looked up later.
            root.setOnClickListener {
                onItemClicked(item)
            }
            // Unknown or null keys leave the icon as it was, which may be a recycled item's icon.
            MeasurementType.fromKey(item.scheduleItem.subType?.lowercase())?.let {
                icon.setImageResource(it.iconRes)
            }
            // Both texts arrive preformatted in the item.
            title.text = item.formattedTime
            subtitle.text = item.formattedDate
            // Hidden on every bind, so a reused row never keeps it shown.
            detailsView.isVisible = false
            // The listener is cleared before setting isChecked so binding a recycled view does not
            // report a state change for the new item.
            reminderSwitch.setOnCheckedChangeListener(null)
            reminderSwitch.isChecked = item.isReminderEnabled
            // The new listener reports the bind-time position together with the switch's new
            // state.
            reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
                onReminderStateChanged(position, isChecked)
            }
            // Tablet layout changes are never reset, so these settings stay for as long as the
            // view is reused.
            if (ScreenSizeHelper.isTablet(root.context)) {
                // On tablets the details sit at the end of the row, centred vertically.
                detailsView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                // With a weightSum of 26 and the time view's weight of 6, the time view takes 6/26
                // of the row's width.
                contentLayout.weightSum = 26F
                timeView.layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    6F
                )
            }
        }
        // The position captured at bind time is passed, so it can be stale after items move
        // without a rebind.
        binding.actionDelete.setOnClickListener { onItemRemoved(position) }
    }
}
