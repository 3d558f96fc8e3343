/*
 * Turns monthly saturation summaries into chart bar entries, wrapped with a flag that marks
 * placeholder data. With no summaries it builds six placeholder months ending at the current
 * month, each spanning 86 to 99. Otherwise it lays out one empty bar per month from rangeStart's
 * result to the last summary's date. It then overwrites the bar for each summary's month with that
 * month's min and max saturation and heart rate. Calendars and year labels come from inherited
 * helpers.
 */
package unnamed

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import java.util.Calendar

class SaturationChartMapper(
    dateFormatter: DashboardDateFormatter
) : BaseChartMapper(dateFormatter) {

    fun createChartData(
        saturationData: List<MonthlySaturationSummary>
    ): ChartDataWrapper {
        // Only the first and last dates are read, so the list is taken to be in ascending date
        // order. A null here means there is nothing to chart.
        val first = saturationData.firstOrNull()?.date
        val last = saturationData.lastOrNull()?.date

        if (first == null || last == null) {
            return  ChartDataWrapper(
                chartData = buildDefaultMonths(
                    maxSaturation = 99f,
                    minSaturation = 86f
                ),
                fakeData = true
            )
        }

        val from = rangeStart(first, last)

        val entries = buildBarsForRange(from, last, saturationData)
        return ChartDataWrapper(entries, false)
    }

    /**
     * Callers pass these arguments by name, so the call above gives min 86 and max 99 whatever the
     * parameter order.
     */
    private fun buildDefaultMonths(
        minSaturation: Float,
        maxSaturation: Float
    ): List<ChartDataEntry> {
        var lastDate = Calendar.getInstance().time
        val result = ArrayList<ChartDataEntry>(6)

        // Each index steps back from the first day of the current month, so every timestamp is a
        // month start. Index 0 is this month and index 5 is five months earlier.
        repeat(6) { index ->
            val rollback = newCalendar().apply {
                timeInMillis = lastDate.time
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, -index)
            }.timeInMillis
            val year = formatYear(newCalendar().apply { timeInMillis = rollback }.get(Calendar.YEAR))

            result.add(
                ChartDataEntry(
                    x = index,
                    topCutoff = maxSaturation,
                    bottomCutoff = minSaturation,
                    topClip = minSaturation,
                    bottomClip = maxSaturation,
                    marker = ChartMarkerData.Saturation(
                        year = year,
                        timestamp = rollback,
                        isPlaceholder = true
                    )
                )
            )
        }

        // Months were collected newest first
        return result.reversed()
    }

    private fun buildBarsForRange(
        from: Long,
        to: Long,
        summary: List<MonthlySaturationSummary>
    ): MutableList<ChartDataEntry> {
        // The month start of from is the origin for every bar index, both when bars are laid out
        // and when summaries are placed.
        val rollback = from.startOfMonth()
        val owner = to
        val totalIntervals = rollback.monthsBetween(owner) + 1

        // The count is the month difference plus one, so both end months get a bar: a difference
        // of 2 gives indices 0, 1 and 2.
        val result = ArrayList<ChartDataEntry>(totalIntervals).apply {
            repeat(totalIntervals) { index ->
                val rollbackMillis = newCalendar().apply {
                    timeInMillis = from
                    set(Calendar.DAY_OF_MONTH, 1)
                    add(Calendar.MONTH, index)
                }.timeInMillis
                val year = formatYear(newCalendar().apply { timeInMillis = rollbackMillis }.get(Calendar.YEAR))

                add(
                    ChartDataEntry(
                        x = index,
                        topCutoff = Float.MIN_VALUE,
                        bottomCutoff = Float.MAX_VALUE,
                        topClip = Float.MIN_VALUE,
                        bottomClip = Float.MAX_VALUE,
                        marker = ChartMarkerData.Saturation(
                            year = year,
                            timestamp = rollbackMillis
                        )
                    )
                )
            }
        }

        summary.forEach { monthSummary ->
            val index = rollback.monthsBetween(monthSummary.date)
            val minHr = monthSummary.min?.saturation?.toFloat() ?: Float.MIN_VALUE
            val maxHr = monthSummary.max?.saturation?.toFloat() ?: Float.MAX_VALUE

            // Every slot was filled above with a Saturation marker, so this cast holds. The year
            // and month-start timestamp carry over, while the date label, min and max come from
            // the summary.
            val previousMarker = result[index].markerData as ChartMarkerData.Saturation
            val marker = ChartMarkerData.Saturation(
                date = dateFormatter.formatMonthAbbreviation(monthSummary.date),
                year = previousMarker.year,
                max = SaturationMinMaxData(
                    spo2 = maxHr,
                    hr = monthSummary.max?.heartRate,
                ),
                min = SaturationMinMaxData(
                    spo2 = minHr,
                    hr = monthSummary.min?.heartRate,
                ),
                timestamp = previousMarker.timestamp
            )

            // Real bars put min at topCutoff and bottomClip and max at bottomCutoff and topClip.
            // The new entry replaces the empty bar at the same x.
            result[index] = ChartDataEntry(
                x = index,
                topCutoff = minHr,
                bottomCutoff = maxHr,
                topClip = maxHr,
                bottomClip = minHr,
                marker = marker
            )
        }

        return result
    }
}
