/*
 * Labels a chart axis value with the short weekday name of the data entry at that index, taken
 * from the entry's ChartMarkerData timestamp. One Calendar is reused for every call.
 */
package unnamed

import java.util.Calendar
import kotlin.math.roundToInt

class DayOfWeekAxisFormatter(private val dataSet: List<ChartDataEntry>) : AxisValueFormatter() {
    private val calendar = Calendar.getInstance()

    private fun Calendar.getDayName(): String {
        // Monday is index 0, and Sunday falls through to 6.
        val index = when (get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 6
        }
        return DayNames.getShortDayName(index)
    }

    override fun getFormattedValue(value: Float): String {
        val v = value.roundToInt()
        // Rounding and truncation must agree, so 2.3 labels entry 2, while 2.6 (rounds to 3,
        // truncates to 2) and out-of-range values give an empty label.
        if (v < 0 || v >= dataSet.size || v != value.toInt()) return ""

        val chartMarkerData = dataSet[v].data as ChartMarkerData<*>

        // A null timestamp leaves the calendar unchanged, so the label repeats the last formatted
        // day.
        chartMarkerData.timestamp?.let { calendar.timeInMillis = it }
        return calendar.getDayName()
    }
}
