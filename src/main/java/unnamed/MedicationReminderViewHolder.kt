/*
 * Binds one medication reminder row: the time, the date, and an enable switch that reports toggles
 * by position. The layout switches between a phone arrangement and a tablet arrangement.
 */
package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class MedicationReminderViewHolder(private val binding: LayoutReminderListMedItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ReminderListItem, i: Int, onReminderStateChanged: (position: Int, isEnabled: Boolean) -> Unit) {
        with(binding) {
            tvTime.text = item.formattedTime
            tvDate.text = item.formattedDate
            // The listener is cleared before the checked state is set, so restoring a recycled
            // row's state does not fire the callback.
            switchState.setOnCheckedChangeListener(null)
            switchState.isChecked = item.isReminderEnabled
            // The position is captured at bind time, so the callback reports the position from
            // that bind, not the row's position after later moves.
            switchState.setOnCheckedChangeListener { buttonView, isChecked ->
                onReminderStateChanged(i, isChecked)
            }

            val context = root.context
            // This flag comes from the tablet check alone.
            val isTabletLandscape = ScreenSizeHelper.isTablet(context)
            clinicReminderSplitter.visibility = if (isTabletLandscape) View.VISIBLE else View.GONE
            clinicReminder.visibility = if (item.isStaff) View.VISIBLE else View.GONE
            clinicReminder.orientation = if (isTabletLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

            if (isTabletLandscape) {
                tvClinicReminder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                clinicReminder.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                // With a weightSum of 26 and a weight of 6, the time view takes 6/26 of the
                // container's width.
                linearContainer.weightSum = 26f
                viewTime.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6f)
            }

            // Tablets show the name in the large view and phones in the regular one. A null
            // medication leaves the text null.
            if (item.isMedication) {
                tvReminderPrescription.visibility = if (!isTabletLandscape) View.VISIBLE else View.GONE
                if (isTabletLandscape) {
                    tvReminderPrescriptionBig.visibility = View.VISIBLE
                    tvReminderPrescriptionBig.text = item.medication?.name
                } else {
                    tvReminderPrescription.text = item.medication?.name
                }
            }
        }
    }
}
