/*
 * Formats x-axis values, read as epoch milliseconds, as dates. The pattern depends on how wide a
 * time span the chart currently shows.
 */
package unnamed

import com.ixtatia.android.ui.bp.chart.ChartGranularity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimeAxisValueFormatter(private val chart: LineChart) : ValueFormatter() {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val timeWidth = chart.highestVisibleX - chart.lowestVisibleX

        val format = when {
            // The extra day lets a span slightly wider than a week still use the week pattern. A
            // null duration counts as zero, so the threshold becomes one day.
            timeWidth <= (ChartGranularity.WEEK.durationMillis ?: 0L) + TimeUnit.DAYS.toMillis(1) ->
                ChartGranularity.WEEK.datePattern
            timeWidth <= (ChartGranularity.MONTH.durationMillis ?: 0L) + TimeUnit.DAYS.toMillis(1) ->
                ChartGranularity.MONTH.datePattern
            else -> ChartGranularity.ALL.datePattern
        }
        // Builds a new formatter on each call with the default locale, truncating the float to
        // whole milliseconds.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(value.toLong()))
    }
}
