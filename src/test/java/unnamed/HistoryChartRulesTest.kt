/*
 * Checks SaturationChartMapper's monthly candles for a sparse history and an empty one, and how
 * the month, date and value axis formatters label positions.
 */
package unnamed

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The rules of the history charts: one candle per month, and the axis labels. */
@RunWith(RobolectricTestRunner::class)
class HistoryChartRulesTest {

    /**
     * clear() wipes the current time's fields first, so only the date and 12:00 remain; month is
     * 0-based.
     */
    private fun at(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day, 12, 0) }.timeInMillis

    private fun reading(time: Long, spo2: Double, pulse: Int) =
        SaturationMeasurement(1L, time, null, spo2, pulse, null, null, 6)

    @Test
    fun monthlyCandlesRunFromTheFirstMonthToTheLastOrAreSixPlaceholderMonths() {
        val mapper = SaturationChartMapper(DashboardDateFormatter(RuntimeEnvironment.getApplication()))
        val january = at(2023, Calendar.JANUARY, 1)
        val march = at(2024, Calendar.MARCH, 1)
        // Each summary holds its month's lowest and highest readings as whole readings.
        val chart = mapper.createChartData(listOf(
            MonthlySaturationSummary(january, reading(january, 90.0, 71), reading(january + 1, 97.0, 65)),
            MonthlySaturationSummary(march, reading(march, 93.0, 70), reading(march, 99.0, 60))))

        // More than six months: January 2023 to March 2024, the months between empty.
        assertEquals(false, chart.fakeData)
        // January 2023 to March 2024 inclusive is 12 + 3 = 15 months; subList(1, 14) covers the 13
        // between them, all empty.
        assertEquals(15, chart.chartData.size)
        assertEquals((1..13).map { true }, chart.chartData.subList(1, 14).map { it.isEmpty })
        // The min 90.0 keeps its pulse 71 and the max 97.0 keeps 65, so a candle's heart rates
        // come from those readings, not from the month's lowest and highest pulse.
        val first = chart.chartData.first().data as ChartMarkerData.Saturation
        assertEquals(listOf("Jan", "2023", "90.0/71", "97.0/65"),
            listOf(first.date, first.year, "${first.min?.spo2}/${first.min?.hr}", "${first.max?.spo2}/${first.max?.hr}"))

        // With nothing to show, the chart has six placeholder months flagged fakeData, and the
        // last one is the current month.
        val empty = mapper.createChartData(emptyList())
        assertEquals(true, empty.fakeData)
        assertEquals(6, empty.chartData.size)
        val lastMonth = Calendar.getInstance().apply { timeInMillis = empty.chartData.last().data.let { (it as ChartMarkerData<*>).timestamp!! } }
        assertEquals(Calendar.getInstance()[Calendar.MONTH], lastMonth[Calendar.MONTH])
    }

    @Test
    fun axisLabelsNameWholePositionsOnlyAndSwitchFromDaysToMonths() {
        val entries = listOf(ChartDataEntry(0, 95f, 99f, 99f, 95f, ChartMarkerData.Saturation(timestamp = at(2024, Calendar.MAY, 1))))
        val months = ChartMonthAxisFormatter(entries)
        // Only whole positions that have an entry get a label: 0 is May, while 0.5, −1 and 1 come
        // out empty.
        assertEquals(listOf("May", "", "", ""), listOf(0f, 0.5f, -1f, 1f).map { months.getFormattedValue(it) })

        // The axis starts on 5 March, so position 2 is 7 March; the same position reads as day and
        // month with 7 days visible and as month and year with 30.
        val dates = DateAxisFormatter(at(2024, Calendar.MARCH, 5), 30)
        dates.visibleDays = 7f
        assertEquals("07 Mar", dates.getFormattedValue(2f))
        dates.visibleDays = 30f
        assertEquals("Mar 2024", dates.getFormattedValue(2f))

        // Whole values print without a decimal; others keep one.
        assertEquals(listOf("90", "36.5"), listOf(90f, 36.5f).map { ChartValueFormatter().getFormattedValue(it) })
    }
}
