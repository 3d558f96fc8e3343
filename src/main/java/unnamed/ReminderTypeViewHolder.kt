/*
 * Binds one measurement type to a reminder-type list row. The item supplies the title, the leading
 * icon and the icon padding. A tap on the row passes the item's key to the callback. The selected
 * mark is visible only when that key equals the selectedType given at construction.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class ReminderTypeViewHolder(itemView: View, private val selectedType: String?): RecyclerView.ViewHolder(itemView) {

    fun bind(item: MeasurementType, onReminderTypeSelected: (String) -> Unit) {
        with(itemView) {
            findViewById<AppCompatTextView>(R.id.txt_reminder_type)!!.apply {
                setText(item.titleRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                // The gap between icon and text comes from a dimension chosen in
                // getDrawablePadding.
                compoundDrawablePadding = getDrawablePadding(item)
            }

            findViewById<ConstraintLayout>(R.id.lyt_reminder_type)!!.setOnClickListener {
                dispatchReminderType(onReminderTypeSelected, item, it)
            }

            findViewById<ImageView>(R.id.iv_reminder_type_selected)!!.visibility =
                if (item.key != selectedType) View.GONE else View.VISIBLE

        }
    }

    private fun getDrawablePadding(item: MeasurementType): Int {
        // Only the temperature type gets its own padding dimension; every other type shares one.
        val paddingRes = if (item == MeasurementType.TemperatureType) {
            R.dimen.temp_reminder_drawable_padding
        } else {
            R.dimen.reminder_drawable_padding
        }
        // getDimensionPixelOffset converts the dimension to whole pixels, dropping any fraction.
        return itemView.context.resources.getDimensionPixelOffset(paddingRes)
    }

    companion object {
        private fun dispatchReminderType(onReminderTypeSelected: (String) -> Unit, item: MeasurementType, view: View){
            onReminderTypeSelected(item.key)
        }
    }
}
