/*
 * Turns a user's daily temperature summaries into one chart entry per calendar day for the daily
 * candle chart. createChartData takes the range ends from the list's first and last summaries and
 * passes the first through adjustToPreviousWeek to get the start. createChartEntries then lays out
 * an empty entry for every day and overwrites each day that has a summary with rounded lowest and
 * highest values. With no summaries, createPlaceholderEntries returns eight fixed days around the
 * current week and the wrapper is flagged as fake.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

import com.ixtatia.android.utils.Utils

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class TemperatureChartDailyDataMapper(
    dateFormatter: DashboardDateFormatter,
    htpMeasurementsManager: HtpMeasurementsManager
) : DateGrouper(dateFormatter), RoundedValue {
    private val measurementsManager: HtpMeasurementsManager = htpMeasurementsManager

    /**
     * Builds one entry per calendar day from the start day to the end day, both included. Every
     * measurement must fall inside that range, or its day index is negative or past the end and
     * the list access throws.
     */
    private fun createChartEntries(startTimestamp: Long, endTimestamp: Long, temperatureUnit: TemperatureUnit, list: List<TemperatureSummary>): List<ChartDataEntry> {
        // Day numbers come from toDayNumber with the shared calendar, so an entry's index is its
        // day number minus this one.
        val startDay = toDayNumber(calendar, startTimestamp)
        // The day count includes both ends: start day 100 and end day 106 give 7 entries.
        val dayCount = (toDayNumber(calendar, endTimestamp) - startDay) + 1
        val arrayList = ArrayList<ChartDataEntry>(dayCount)
        // One empty entry per day of the range
        for (i in 0 until dayCount) {
            // Each day is the start plus whole 24-hour steps, so it keeps the start's time of day.
            // Index 2 of a range starting at 1,000 ms is 1,000 + 2 × 86,400,000 = 172,801,000 ms.
            val millis = (i * TimeUnit.DAYS.toMillis(1L)) + startTimestamp
            // Empty days get Float.MIN_VALUE and Float.MAX_VALUE in place of values, and keep
            // their date label and day timestamp.
            arrayList.add(ChartDataEntry(i, Float.MIN_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MAX_VALUE, ChartMarkerData.Temperature(null, dateFormatter.formatDate(millis), null, null, millis, false, null, temperatureUnit)))
        }
        // Replace the entries of days that have a measurement
        for (temperatureMeasurement in list) {
            // A summary dated three days after the start day lands at index 3.
            val dayIndex = toDayNumber(calendar, temperatureMeasurement.timestamp) - startDay
            // Both ends are rounded for the unit read in createChartData before they become candle
            // values and marker values.
            val minValue = roundValue(temperatureMeasurement.minTemperature.toFloat(), temperatureUnit)
            val maxValue = roundValue(temperatureMeasurement.maxTemperature.toFloat(), temperatureUnit)
            // The existing marker supplies the label and the day's timestamp, so a filled day
            // keeps the placeholder's date. If two measurements share a day, the later one in the
            // list wins.
            val previousMarker = arrayList[dayIndex].markerData as ChartMarkerData.Temperature
            // The marker's title is the week day name of the summary's own timestamp. The count is
            // passed along and the placeholder flag stays false.
            arrayList.set(dayIndex, ChartDataEntry(dayIndex, minValue, maxValue, maxValue, minValue, ChartMarkerData.Temperature(DayNames.formatWeek(Date(temperatureMeasurement.timestamp), Utils.getLocale()), previousMarker.label, maxValue, minValue, previousMarker.timestamp, false, null, temperatureUnit, temperatureMeasurement.count)))
        }
        return arrayList
    }

    private fun createPlaceholderEntries(temperatureUnit: TemperatureUnit): List<ChartDataEntry> {
        // The time is read on every call, so the placeholder week moves with the current date.
        val timeInMillis = Calendar.getInstance().timeInMillis
        val days = 8
        val arrayList = ArrayList<ChartDataEntry>(8)
        // The placeholder week starts one day before getStartOfWeek. The 8 entries cover that day
        // plus the seven after it.
        val startOfWeek = getStartOfWeek(timeInMillis) - TimeUnit.DAYS.toMillis(1L)
        for (i in 0 until days) {
            val millis = (i * TimeUnit.DAYS.toMillis(1L)) + startOfWeek
            val formatDate = dateFormatter.formatDate(millis)
            // Fixed 34 to 43 values with the placeholder flag set, so the chart has a shape before
            // any data exists.
            arrayList.add(ChartDataEntry(i, 43.0f, 34.0f, 34.0f, 43.0f, ChartMarkerData.Temperature(null, formatDate, null, null, millis, true, null, temperatureUnit)))
        }
        return arrayList
    }

    /**
     * Forwards to the inherited roundValue unchanged, so entries and markers round the same way.
     */
    override fun roundValue(value: Float, temperatureUnit: TemperatureUnit): Float {
        return super.roundValue(value, temperatureUnit)
    }

    /**
     * The wrapper's flag reaches the fragment as fakeData. When it is true, the fragment disables
     * touch on the chart.
     */
    fun createChartData(temperatureData: List<TemperatureSummary>): ChartDataWrapper {
        val firstMeasurement = temperatureData.firstOrNull()
        val firstTimestamp = firstMeasurement?.timestamp
        val lastMeasurement = temperatureData.lastOrNull()
        val lastTimestamp = lastMeasurement?.timestamp
        // The unit is read on every call, so entries built later use whatever unit is current
        // then.
        val temperatureUnit = measurementsManager.getTemperatureUnit()
        // The first and last elements give the range ends, so the list is expected in ascending
        // timestamp order. An empty list produces placeholder entries and the wrapper flag true.
        return if (firstTimestamp != null && lastTimestamp != null) ChartDataWrapper(createChartEntries(adjustToPreviousWeek(calendar, firstTimestamp, lastTimestamp), lastTimestamp, temperatureUnit, temperatureData), false) else ChartDataWrapper(createPlaceholderEntries(temperatureUnit), true)
    }
}
