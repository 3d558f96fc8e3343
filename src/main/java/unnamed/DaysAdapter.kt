/*
 * Shows a RecyclerView list of weekday checkboxes, one row per CareplanItemState. Each item's
 * dayMask picks the row's label and identifies the row when lists are diffed. When a checkbox is
 * toggled, the adapter passes that row's mask and the new checked state to DayCallback.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixtatia.android.R

class DaysAdapter(
    private val context: Context,
    private val callback: DayCallback
) : ListAdapter<CareplanItemState, ScheduleDayViewHolder>(DayDiffCallback()) {

    interface DayCallback {

        fun onDayChanged(day: Int, checked: Boolean)
    }

    /**
     * Resolved on first access, then reused for every row's label.
     */
    private val prefix: String by lazy { context.getString(R.string.reminder_day_name_prefix) }

    private fun formatDayName(format: String, index: Int): String = String.format(format, DayNames.nameOf(index))

    private class DayDiffCallback : DiffUtil.ItemCallback<CareplanItemState>() {

        override fun areItemsTheSame(oldItem: CareplanItemState, newItem: CareplanItemState): Boolean {
            // Rows are matched by dayMask alone, and full equality then decides whether a matched
            // row must be rebound.
            return oldItem.dayMask == newItem.dayMask
        }

        override fun areContentsTheSame(oldItem: CareplanItemState, newItem: CareplanItemState): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleDayViewHolder {
        val binding = LayoutScheduleDayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ScheduleDayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleDayViewHolder, position: Int) {
        val item = getItem(position)
        val day = item.dayMask
        val v = holder.binding.checkBox

        // The day is a single-bit weekday mask; 127 has all seven bits set.
        val dayName = when (day) {
            1 -> formatDayName(prefix, 0)
            2 -> formatDayName(prefix, 1)
            4 -> formatDayName(prefix, 2)
            8 -> formatDayName(prefix, 3)
            16 -> formatDayName(prefix, 4)
            32 -> formatDayName(prefix, 5)
            64 -> formatDayName(prefix, 6)
            // For 127 the label is a string resource id, an Int rather than a String, so the bind
            // below branches on the value's type.
            127 -> R.string.Everyday
            else -> null
        }

        if (dayName is String) {
            v.text = dayName
        } else if (dayName is Int) {
            v.setText(dayName)
        }

        // The old listener is removed before isChecked is set, so restoring a recycled row's state
        // does not fire onDayChanged.
        v.setOnCheckedChangeListener(null)
        v.isChecked = item.isChecked

        // Reports the mask itself, not the name index: the row for mask 4 reports 4, not 2.
        v.setOnCheckedChangeListener { _, isChecked -> callback.onDayChanged(day, isChecked) }
    }
}
