/*
 * Turns a chart axis position into a capitalized month label, taking the month from the timestamp
 * of the data entry at that index.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt
import com.ixtatia.android.utils.Utils

class ChartMonthAxisFormatter(
    dataSet: List<ChartDataEntry>
) : AxisValueFormatter() {

    private val entries = dataSet
    private val locale = Utils.getLocale()
    private val monthFormat = SimpleDateFormat("LLL", locale)
    private val calendar = Calendar.getInstance()

    override fun getFormattedValue(value: Float): String {
        val index = value.roundToInt()
        // Only in-range positions whose rounding and truncation agree get a label: 2.3 gives index
        // 2, while 2.6 rounds to 3 but truncates to 2 and yields an empty label.
        if (index < 0 || index >= entries.size || index != value.toInt()) {
            return ""
        }

        val marker = entries[index].data as ChartMarkerData<*>
        marker.timestamp?.let { calendar.timeInMillis = it }

        val monthLabel = monthFormat.format(calendar.time)
            .let { DayNames.capitalize(it, locale) }
            .let { DayNames.abbreviateMonthIfNecessary(it, locale) }

        return monthLabel
    }

    companion object
}
