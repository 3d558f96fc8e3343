/*
 * Turns a list of daily saturation summaries into per-day chart entries, or into a placeholder
 * week when there is no data. buildChartData picks the path. With data, the chart starts at the
 * date from adjustToPreviousWeek, gets one pre-filled entry per day up to the last summary, and
 * then has the days that have readings overwritten. Without data, it builds eight fixed-value
 * entries flagged as empty.
 */
package unnamed

import com.ixtatia.android.utils.Utils

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SaturationChartProvider(dateFormatter: DashboardDateFormatter) : DateGrouper(dateFormatter) {

    private fun buildEntries(
        from: Long,
        to: Long,
        data: List<MonthlySaturationSummary>
    ): List<ChartDataEntry> {

        // Day number of the first day; entries are indexed relative to it.
        val startDay = toDayNumber(calendar, from)

        // The day count is inclusive: a start on day 10 and an end on day 16 give 7 entries, with
        // x values 0 through 6.
        val numberOfDaysBetween = (toDayNumber(calendar, to) - startDay) + 1
        val entries = ArrayList<ChartDataEntry>(numberOfDaysBetween)

        // Prepare a list of days
        for (i in 0 until numberOfDaysBetween) {
            // Each slot gets its own millisecond timestamp, one day after the previous one, which
            // is used for its label and its date picker date.
            val forDay = from + i * TimeUnit.DAYS.toMillis(1)
            entries.add(
                ChartDataEntry(
                    i.toFloat(),
                    Float.MIN_VALUE, Float.MAX_VALUE,
                    Float.MIN_VALUE, Float.MAX_VALUE,
                    ChartMarkerData.Saturation(date = dateFormatter.formatDate(forDay), datePickerDate = forDay)
                )
            )
        }

        // Insert available data to right position
        data.forEachIndexed { _, item ->
            val index = toDayNumber(calendar, item.date) - startDay
            // Missing readings fall back to the same sentinel floats used for empty days.
            val high = item.low?.value?.toFloat() ?: Float.MIN_VALUE
            val low = item.high?.value?.toFloat() ?: Float.MAX_VALUE
            // The label and picker date of the pre-filled slot are reused, so the replaced entry
            // keeps its day.
            val prev = entries[index].data as ChartMarkerData.Saturation

            val week = DayNames.formatWeek(item.date, Utils.getLocale())

            entries[index] = ChartDataEntry(
                index.toFloat(),
                high, low,
                high, low,
                ChartMarkerData.Saturation(
                    date = prev.date,
                    week = week,
                    maxTemperature = TemperatureMinMax(
                        low,
                        item.high?.timeStamp
                    ),
                    minTemperature = TemperatureMinMax(
                        high,
                        item.low?.timeStamp
                    ),
                    datePickerDate = prev.datePickerDate
                )
            )
        }

        return entries
    }

    private fun createPlaceholderEntries(): List<ChartDataEntry> {
        val todayCalendarDate = Calendar.getInstance()
        val startOfWeekMillis = getStartOfWeek(todayCalendarDate.timeInMillis)
        val startDate = startOfWeekMillis - TimeUnit.DAYS.toMillis(1)
        // The range 0..7 is inclusive, giving eight days that start the day before the week start.
        val listOfDates = (0..7).map {
            startDate + (it) * TimeUnit.DAYS.toMillis(1)
        }
        return listOfDates.mapIndexed { i, calendarDate ->
            ChartDataEntry(
                i.toFloat(),
                99f, 86f,
                86f, 99f,
                ChartMarkerData.Saturation(
                    date = dateFormatter.formatDate(calendarDate),
                    datePickerDate = calendarDate,
                    isEmpty = true
                )
            )
        }
    }

    fun buildChartData(saturationData: List<MonthlySaturationSummary>): ChartDataWrapper {
        // Only the first and last summaries' dates are read, so the list is expected in date
        // order; an empty list takes the placeholder branch.
        val entries = saturationData?.firstOrNull()?.date
        val lastEntry = saturationData?.lastOrNull()?.date
        return if (entries != null && lastEntry != null) {
            val chartStartDate = adjustToPreviousWeek(calendar, entries, lastEntry)
            ChartDataWrapper(buildEntries(chartStartDate, lastEntry, saturationData), false)
        } else {
            ChartDataWrapper(createPlaceholderEntries(), true)
        }
    }
}
