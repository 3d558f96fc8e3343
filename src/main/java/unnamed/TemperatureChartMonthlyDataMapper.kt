/*
 * Turns a user's monthly temperature summaries into one candle entry per calendar month for the
 * monthly chart. buildChartData takes the range from the list's first and last summaries, lays out
 * a placeholder for every month between them, and overwrites each month that has a summary with
 * rounded lowest and highest values. With no summaries it returns six fixed placeholder months
 * ending at the current one, flagged as fake. Month starts, month distances and year labels come
 * from the base mapper's newCalendar, startOfMonth, monthsBetween and formatYear.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import unnamed.ChartMarkerData.Temperature
import java.util.Calendar

class TemperatureChartMonthlyDataMapper(
    dateFormatter: DashboardDateFormatter,
    private val htpMeasurementsManager: HtpMeasurementsManager
) : BaseChartMapper(dateFormatter), RoundedValue {

    fun buildChartData(temperatureData: List<TemperatureSummary>): ChartDataWrapper {
        val firstMeasurement = temperatureData.firstOrNull()
        val lastMeasurement = temperatureData.lastOrNull()

        val firstTime = firstMeasurement?.timestamp
        val lastTime = lastMeasurement?.timestamp

        // The unit is read on every call and used both for rounding and for each marker's
        // targetUnit.
        val scale = htpMeasurementsManager.getTemperatureUnit()

        return if (firstTime != null && lastTime != null) {
            // The chart starts on the first day of the month, so that each x index counts whole
            // months.
            val first = rangeStart(firstTime, lastTime).startOfMonth()
            // Both ends are counted. For example, data from January through March gives 3 entries.
            val monthsToPaint = first.monthsBetween(lastTime) + 1

            // One placeholder entry per month, filled below with the measured values
            val entries = ArrayList<ChartDataEntry>(monthsToPaint)
            // Each placeholder uses the MIN_VALUE/MAX_VALUE extremes and carries only the year
            // subtitle and month timestamp until a measurement replaces it.
            repeat(monthsToPaint) { index ->
                val t = newCalendar().apply {
                    // Setting day 1 before adding months makes every entry a month start. For a
                    // November first month, index 2 gives January 1 of the next year, because
                    // Calendar.add rolls the year over.
                    timeInMillis = first
                    set(Calendar.DAY_OF_MONTH, 1)
                    add(Calendar.MONTH, index)
                }.timeInMillis
                entries.add(
                    ChartDataEntry(
                        index,
                        Float.MIN_VALUE, Float.MAX_VALUE,
                        Float.MIN_VALUE, Float.MAX_VALUE,
                        Temperature(
                            subtitle = formatYear(
                                newCalendar().apply { timeInMillis = t }.get(Calendar.YEAR)
                            ),
                            timestamp = t,
                            targetUnit = scale
                        )
                    )
                )
            }

            // Each summary overwrites the entry for its month, so a later summary in the same
            // month replaces an earlier one. A timestamp outside the painted months throws
            // IndexOutOfBoundsException.
            for ((i, value) in temperatureData.withIndex()) {
                // The month distance from the range start is the index, so a summary in the third
                // painted month gets index 2.
                val xAxis = first.monthsBetween(value.timestamp)
                // Values are rounded for the current unit before they become both candle values
                // and marker values.
                val minY = roundValue(value.minTemperature.toFloat(), scale)
                val maxY = roundValue(value.maxTemperature.toFloat(), scale)
                // The placeholder's subtitle and month-start timestamp are kept, so the axis
                // labels stay per month.
                val temperatureMarkerData = (entries[xAxis].markerData as Temperature)

                // Only the entry for this month is replaced. Months without a summary keep their
                // MIN_VALUE/MAX_VALUE placeholder.
                entries[xAxis] = ChartDataEntry(
                    xAxis,
                    minY,
                    maxY,
                    maxY,
                    minY,
                    Temperature(
                        title = dateFormatter.formatTitle(value.timestamp),
                        subtitle = temperatureMarkerData.label,
                        maxTemperature = maxY,
                        minTemperature = minY,
                        timestamp = temperatureMarkerData.timestamp,
                        measurementsCount = value.count,
                        targetUnit = scale
                    )
                )
            }
            val chartData = entries
            // False marks this as real data, so the fragment keeps touch enabled.
            ChartDataWrapper(chartData, false)
        } else {
            // With no data, six placeholder months spanning 34 to 43 are shown, and the chart is
            // flagged as empty.
            val chartData = buildEmptyEntries(34f, 43f, scale)
            // True is read by the fragment as fakeData and disables touch on the chart.
            ChartDataWrapper(chartData, true)
        }
    }

    /**
     * The only caller passes 34 and 43. The values then go to ChartDataEntry as 43, 34, 34, 43,
     * the same order the daily mapper uses for its placeholders.
     */
    private fun buildEmptyEntries(minBound: Float, maxBound: Float, targetUnit: TemperatureUnit): List<ChartDataEntry> {
        // The current time is taken once, so all six months count back from the same moment.
        val time = Calendar.getInstance().time
        // Entries are built counting back from the current month, then reversed so the oldest
        // month comes first.
        return (0 until 6)
            .map { i ->
                val t = newCalendar().apply {
                    // Setting day 1 before subtracting months keeps Calendar from clamping a late
                    // day into a shorter month. In June, i = 5 gives January 1.
                    timeInMillis = time.time
                    set(Calendar.DAY_OF_MONTH, 1)
                    add(Calendar.MONTH, -i)
                }.timeInMillis
                ChartDataEntry(
                    i,
                    maxBound,
                    minBound,
                    minBound,
                    maxBound,
                    Temperature(
                        subtitle = formatYear(
                            newCalendar().apply { timeInMillis = t }.get(Calendar.YEAR)
                        ),
                        timestamp = t,
                        isPlaceholder = true,
                        targetUnit = targetUnit
                    )
                )
            }.reversed()
    }
}
