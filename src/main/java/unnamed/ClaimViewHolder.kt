/*
 * Binds one measurement record to a list row. It shows the name, the weight converted and
 * formatted for the display unit, and a date followed by a time, then decides which of the claim
 * and delete controls are visible. Clicks on either control go to the optional listener: claim
 * passes the record id, and delete passes the time value of the measure date. The number format,
 * unit and current user name stay fixed for each holder, while bind runs again for every record
 * the row shows.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import java.text.NumberFormat

class ClaimViewHolder(itemView: View, private val numberFormat: NumberFormat, private val unit: Int, private val currentUserName: String?) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val friendNameView: TextView
    private val measureDateView: TextView
    private val weightView: TextView
    private val claimButton: Button
    private val deleteButton: ImageView

    /**
     * requireViewById throws when an id is absent from the row layout, so a mismatched layout
     * fails when the holder is built, not later in bind.
     */
    init {
        friendNameView = itemView.requireViewById<TextView>(R.id.friend_name_view)
        measureDateView = itemView.requireViewById<TextView>(R.id.friend_measure_date_view)
        weightView = itemView.requireViewById<TextView>(R.id.friend_weight_view)
        claimButton = itemView.requireViewById<Button>(R.id.button_claim)
        deleteButton = itemView.requireViewById<ImageView>(R.id.delete_claim)
    }

    fun bind(measurement: MeasurementRecord, actions: WeightMeasurementAdapter.WeightItemListener?) {
        friendNameView.text = measurement.fullName
        val res = itemView.resources
        weightView.text = formatWeight(measurement, res)
        measureDateView.text = formatMeasureDate(measurement)
        // Guest records show both controls, the current user's own record offers only delete, and
        // anyone else's record offers only claim.
        if (measurement.isGuest) {
            claimButton.setVisibility(View.VISIBLE)
            deleteButton.setVisibility(View.VISIBLE)
        } else if (measurement.fullName == currentUserName) {
            claimButton.setVisibility(View.GONE)
            deleteButton.setVisibility(View.VISIBLE)
        } else {
            claimButton.setVisibility(View.VISIBLE)
            deleteButton.setVisibility(View.GONE)
        }
        // Listeners are replaced on every bind so a recycled row acts on the record it now shows
        // rather than on an earlier one.
        claimButton.setOnClickListener(View.OnClickListener { `v` -> onClaimClick(actions, measurement, `v`) })
        deleteButton.setOnClickListener(View.OnClickListener { `v` -> onDeleteClick(actions, measurement, `v`) })
    }

    private fun formatMeasureDate(record: MeasurementRecord): String {
        val date = record.measureDate
        var result = DateUtils.format(context, date)
        // The date part and the time part are joined with a single space, and the time uses the
        // context's current time format.
        result = result + " " + DateUtils.getCurrentTimeFormat(context).format(date)
        return result
    }

    private fun formatWeight(measurement: MeasurementRecord, res: Resources): String {
        // Converts the stored weight (unit 0) into the display unit
        val weight = WeightUnitConverter.convert(0, unit, measurement.weight, true, measurement.scaleSKU)
        val weightString: String
        // The converted value is split into two parts and fed to a two-argument pattern, while
        // other units get the formatted number plus the name string for that unit.
        if (unit == 2) {
            // Unit 2 has its own complete formatting
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(weight, numberFormat)
            weightString = res.getString(R.string.stones_pounds_pattern, stones, pounds)
        } else {
            val unitName = res.getString(WeightUnitConverter.getWeightUnitNameRes(unit))
            weightString = res.getString(R.string.weight_pattern, numberFormat.format(weight), unitName)
        }
        return weightString
    }

    companion object {
        /**
         * Does nothing when no listener was passed to bind.
         */
        private fun onClaimClick(callback: WeightMeasurementAdapter.WeightItemListener?, measurement: MeasurementRecord, `v`: View) {
            if (callback != null) {
                callback.onPositionClick(measurement.id)
            }
        }

        private fun onDeleteClick(callback: WeightMeasurementAdapter.WeightItemListener?, measurement: MeasurementRecord, `v`: View) {
            if (callback != null) {
                callback.onDateClick(measurement.measureDate.time)
            }
        }
    }
}
