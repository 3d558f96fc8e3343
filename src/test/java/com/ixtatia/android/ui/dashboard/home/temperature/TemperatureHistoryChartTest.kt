package com.ixtatia.android.ui.dashboard.home.temperature

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.charts.CandleStickChart
import com.ixtatia.android.R
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.ui.thermometer.Celsius
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.ChartDataSet
import unnamed.ChartMarkerData
import unnamed.TemperatureHistoryChartFragment
import unnamed.TemperatureMeasurement
import java.util.Calendar

/** The temperature chart shows a candle per day, or per month, from its lowest to its highest reading. */
@RunWith(RobolectricTestRunner::class)
class TemperatureHistoryChartTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private val app = RuntimeEnvironment.getApplication()
    private val dao = TemperatureDao(app)

    private fun candles(chart: CandleStickChart) = (chart.data.getDataSetByIndex(0) as ChartDataSet).chartData

    /** Stores a reading of user 9 as the thermometer's (source 6), already synced. */
    private fun save(time: Long, celsius: Double) {
        val reading = TemperatureMeasurement(9L, time, "0", celsius, null, null, 6)
        reading._id = dao.insertTemperatureMeasurement(reading)
        dao.updateTemperatureSyncStatus(reading, 0, 1)
    }

    /** User 9's chart screen, in Celsius. */
    private fun openChart(): ActivityController<FragmentActivity> {
        HtpSettingsStorage(app).setTemperatureUnit(Celsius)
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
            it.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, TemperatureHistoryChartFragment.newInstance(9L)).commitNow()
        }
    }

    @Test
    fun eachDayAndEachMonthSpansItsLowestToItsHighestReading() {
        fun at(day: Int, hour: Int) = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, 0) }.timeInMillis
        for ((time, celsius) in listOf(at(3, 8) to 36.5, at(3, 20) to 37.9, at(5, 9) to 38.2)) save(time, celsius)

        val activity = openChart().get()
        val daily = activity.findViewById<CandleStickChart>(R.id.temperature_daily_history_chart)!!
        val monthly = activity.findViewById<CandleStickChart>(R.id.temperature_monthly_history_chart)!!
        idleUntil { daily.data != null && monthly.data != null }

        // Days from a week before the first reading to the last: 3 March is the 8th, 5 March the 10th.
        val days = candles(daily)
        assertEquals(10, days.size)
        assertEquals(listOf(false, true, false), days.drop(7).map { it.isEmpty })
        assertEquals(listOf(36.5f, 37.9f), listOf(days[7].close, days[7].open))
        assertEquals("Sun", daily.xAxis.valueFormatter.getFormattedValue(7f))

        activity.findViewById<TextView>(R.id.period_monthly)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val march = candles(monthly).last()
        assertEquals(listOf(36.5f, 38.2f), listOf(march.close, march.open))
        assertEquals(3, (march.data as ChartMarkerData.Temperature).measurementsCount)
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        assertEquals(listOf("38.2 °C", "36.5 °C", "2024"), listOf(text(R.id.high_temp_value), text(R.id.low_temp_value), text(R.id.month_end_range)))
    }

    @Test
    fun aReadingTakenAfterTheScreenIsRecreatedStillReachesTheChart() {
        val now = System.currentTimeMillis()
        save(now - 86_400_000L, 36.6)

        val screen = openChart()
        idleUntil { screen.get().findViewById<CandleStickChart>(R.id.temperature_daily_history_chart)!!.data != null }

        // A rotation: the fragment is made anew and its view model is kept.
        screen.recreate()
        save(now, 38.4)
        val daily = screen.get().findViewById<CandleStickChart>(R.id.temperature_daily_history_chart)!!
        idleUntil { daily.data != null && candles(daily).any { it.open == 38.4f } }
        assertEquals(38.4f, candles(daily).last().open)
    }
}
