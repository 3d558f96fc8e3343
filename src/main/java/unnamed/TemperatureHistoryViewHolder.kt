package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import java.text.SimpleDateFormat
import java.util.Date

class TemperatureHistoryViewHolder(
    private val binding: TemperatureHistoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: TemperatureHistoryItem,
        dateFormat: SimpleDateFormat?,
        onItemClick: ((TemperatureHistoryItem) -> Unit)?,
    ) {
        val content = binding.content

        // The date text comes from DateUtils, while the time text uses the given format; a null
        // format leaves the time empty.
        content.dateText.text = DateUtils.format(binding.root.context, Date(item.timestamp))
        content.timeText.text = dateFormat?.format(item.timestamp)
        content.valueText.text = NumberFormatUtils.formatValue(item.value)
        content.unitText.text = binding.root.context.getString(R.string.txt_history_temperature_unit, binding.root.context.getString(item.unitNameRes))

        // Meal type 1 (before a meal) shows the preprandial icon and 2 (after) the postprandial
        // icon; any other value clears the icon so a recycled view keeps no stale image.
        when (item.mealType) {
            1 -> content.mealIcon.setImageResource(R.drawable.ic_preprandial)
            2 -> content.mealIcon.setImageResource(R.drawable.ic_postprandial)
            else -> content.mealIcon.setImageDrawable(null)
        }

        content.sourceIcon.setImageDrawable(DataSourceIcons.getSourceIcon(binding.root.context, item.source))
        // The listener is set on every bind, so a recycled holder always reports its current item;
        // a null callback makes clicks do nothing.
        binding.container.setOnClickListener { onItemClick?.invoke(item) }
    }
}
