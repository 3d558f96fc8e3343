/*
 * Shows a list of weight measurement records, with changes worked out by the diff callback. Each
 * row inflates the same claim item layout, and each holder gets a shared number format, the unit
 * and its label.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixtatia.android.R
import java.text.NumberFormat

class WeightMeasurementAdapter(
    private val unit: Int,
    private val unitLabel: String?,
    private val listener: WeightItemListener?,
    diffCallback: MeasurementRecordDiffCallback,
) : ListAdapter<MeasurementRecord, ClaimViewHolder>(diffCallback) {

    /**
     * Built the first time a holder is created and then shared by all holders, so formatting
     * depends only on the unit given at construction.
     */
    private val numberFormat: NumberFormat by lazy { WeightFormatter().getNumberFormat(unit) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClaimViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.weight_claim_measurement_list_item, parent, false)
        return ClaimViewHolder(view, numberFormat, unit, unitLabel)
    }

    override fun onBindViewHolder(holder: ClaimViewHolder, position: Int) {
        // The listener may be null, and the holder gets it unchanged.
        holder.bind(getItem(position), listener)
    }

    /**
     * Row callbacks that carry either a list position or a date value.
     */
    interface WeightItemListener {
        fun onPositionClick(position: Int)
        fun onDateClick(date: Long)
    }

}
