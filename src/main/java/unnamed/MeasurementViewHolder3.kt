package unnamed

import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date

class MeasurementViewHolder3(private val binding: ItemMeasurementBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Measurement2, textEmptyMeasurement: String, dateFormatter: SimpleDateFormat?, itemAction: ((item: Measurement2) -> Unit)?) {
        val content = binding.measurementContent
        // An item with no measurements returns before any view is set.
        val measurement: MeasurementData = item.measurements.firstOrNull() ?: return
        content.titleView.text = formatDate(binding.root.context, Date(item.time))
        // Without a formatter, the time text is set to null.
        content.timeView.text = dateFormatter?.format(item.time)
        content.unitView.text = formatInt(item.count)
        // Only the first measurement is shown; a null value shows textEmptyMeasurement instead.
        content.valueView.text = measurement.value?.let { formatInt(it) } ?: textEmptyMeasurement
        content.iconView.setImageDrawable(DataSourceIcons.getSourceLogo(binding.root.context, measurement.source))

        binding.itemContainer.setOnClickListener { itemAction?.invoke(item) }
    }
}
