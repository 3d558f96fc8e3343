/*
 * Fills one measurement row from a MeasurementGroup: the date title via DateUtils, an optional
 * time text, the group's saturation, the first measurement's pulse and the logo of its source. It
 * also wires the delete button to the given action.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date

class SaturationHistoryViewHolder(private val binding: ItemMeasurementBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MeasurementGroup, textEmptyMeasurement: String, dateFormatter: SimpleDateFormat?, itemAction: ((item: MeasurementGroup) -> Unit)?) {
        val content = binding.dataItem
        // An item with no measurements returns before any view is set.
        val measurement: MeasurementData = item.items.firstOrNull() ?: return
        content.titleView.text = DateUtils.format(binding.root.context, Date(item.measureDate))
        // Without a formatter, the time text is set to null.
        content.timeView.text = dateFormatter?.format(item.measureDate)
        content.unitView.text = formatInt(item.saturation)
        // The group's SpO2, and the pulse of its first measurement; a missing pulse shows
        // textEmptyMeasurement instead.
        content.valueView.text = measurement.heartRate?.let { formatInt(it) } ?: textEmptyMeasurement
        content.iconView.setImageDrawable(DataSourceIcons.getSourceLogo(binding.root.context, measurement.source))

        // The listener is replaced on every bind that gets this far, so a recycled view calls back
        // with its current item; with a null itemAction the tap does nothing.
        binding.actionDelete.setOnClickListener { itemAction?.invoke(item) }
    }
}
