/*
 * Binds one reminder row. It sets the measurement icon when the lowercased schedule sub type
 * matches a MeasurementType key, then shows time and date. It wires the switch to report the row
 * position and new checked state. Layout of the clinic reminder block depends on whether
 * ScreenSizeHelper reports a tablet.
 */
package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ReminderViewHolder(private val binding: StaffReminderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: ReminderListItem,
        i: Int,
        onReminderStateChanged: (Int, Boolean) -> Unit
    ) {
        val scheduleItem = item.scheduleItem
        // If the sub type is null or matches no key, the icon image is left unchanged.
        MeasurementType.fromKey(scheduleItem.subType?.lowercase())?.let { measurementType ->
            binding.measurementIcon.setImageResource(measurementType.iconRes)
        }
        binding.timeText.text = item.formattedTime
        binding.dateText.text = item.formattedDate
        // Cleared before setting isChecked, so restoring a recycled row's state does not fire the
        // previous binding's callback.
        binding.reminderSwitch.setOnCheckedChangeListener(null)
        binding.reminderSwitch.isChecked = scheduleItem.reminderEnabled
        binding.reminderSwitch.setOnCheckedChangeListener { _, z -> onReminderStateChanged(i, z) }
        val isTablet = ScreenSizeHelper.isTablet(binding.root.context)
        binding.clinicReminderSplitter.visibility =
            if (isTablet) View.VISIBLE else View.GONE
        binding.clinicReminderText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (isTablet) 18.0f else 14f
        )
        binding.clinicReminder.visibility = if (item.isStaff) View.VISIBLE else View.GONE
        binding.clinicReminder.orientation = if (isTablet) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        if (isTablet) {
            binding.clinicReminder.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // With weightSum 26, the time container's weight of 6 and zero width give it 6/26 of
            // the row's width.
            binding.reminderContainer.weightSum = 26f
            binding.timeContainer.layoutParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    6f
                )
        }
    }
}
