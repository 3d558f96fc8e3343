/*
 * Stores SpO2 readings through SaturationDao for user 5, opens the saturation history and checks
 * both of its tabs. The list tab groups one day's readings of the same SpO2 value into a single
 * row, and a swipe followed by a delete removes the whole group. The chart tab builds month
 * candles from each month's lowest and highest reading. The readings must be in the DAO before the
 * activity is built, because its first load reads them. Both tabs load asynchronously, so each
 * step waits for its view or its data before asserting.
 */
package com.ixtatia.android.ui.dashboard.home.saturation

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import com.github.mikephil.charting.charts.CandleStickChart
import com.google.android.material.tabs.TabLayout
import com.ixtatia.android.R
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.zerobranch.layout.SwipeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ChartDataSet
import unnamed.SaturationMeasurement
import java.util.Calendar

/**
 * The SpO2 history's chart tab shows a candle per month from its lowest to its highest
 * reading; its list tab lists a day's readings of one value as one row, and a row can be deleted.
 */
@RunWith(RobolectricTestRunner::class)
class SaturationHistoryTest {

    @get:Rule
    val cloud = CloudSyncRule()

    /**
     * Joins each row's SpO2 text and pulse text with a space, for example "95 70", so a single
     * string covers both columns.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { row ->
        listOf(R.id.saturation_item_spo2, R.id.saturation_item_pulse)
            .joinToString(" ") { list.getChildAt(row).findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun aDaysReadingsOfOneValueAreOneRowNewestFirstAndADeletedRowLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val dao = SaturationDao(app)
        // This is day 20,000 after the epoch at 12:00 UTC. The three readings follow one minute
        // apart, and the first two share an SpO2 of 97.
        val noon = 86_400_000L * 20_000 + 43_200_000L
        for ((time, spo2, pulse) in listOf(Triple(noon, 97.0, 64), Triple(noon + 60_000, 97.0, 66), Triple(noon + 120_000, 95.0, 70))) {
            val reading = SaturationMeasurement(5L, time, "0", spo2, pulse, null, null, 6, null, null, null)
            // The inserted id is stored back on the reading so that updateSyncStatus addresses the
            // same row.
            reading._id = dao.insertMeasurement(reading)
            dao.updateSyncStatus(reading, 0, 1)
        }

        val activity = Robolectric.buildActivity(SaturationHistoryActivity::class.java,
            SaturationHistoryActivity.createIntent(app, 5L, false)).setup().get()
        // The list is the second tab, beside the chart.
        activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        // The list view belongs to the second tab and exists only once that tab is selected, so
        // the test waits for it to appear before looking it up.
        idleUntil { activity.findViewById<RecyclerView>(R.id.saturation_history_list) != null }
        val list = activity.findViewById<RecyclerView>(R.id.saturation_history_list)!!
        // Three readings make two rows. The 95 reading at noon plus two minutes is the newest, so
        // its row comes first. The two 97 readings become one row, which shows 66, the pulse of
        // its later reading.
        idleUntil { list.childCount == 2 }
        // The group's newest reading gives its pulse.
        assertEquals(listOf("95 70", "97 66"), rows(list))

        // A swipe left across the row's numbers (which take no press) reveals its delete button.
        val row = list.getChildAt(1) as SwipeLayout
        val spo2 = row.findViewById<View>(R.id.saturation_item_spo2)!!
        // The press lands at the centre of the SpO2 text, in list coordinates. The y value is the
        // row's top plus the view's offset inside the row plus half the view's height.
        val (x, y) = spo2.left + spo2.width / 2f to row.top + spo2.top + spo2.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Five moves of 30 px each drag the finger 150 px to the left over 50 ms. SwipeLayout
        // therefore sees a drag, not a tap.
        for (step in 1..5) list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10L, MotionEvent.ACTION_MOVE, x - 30f * step, y, 0))
        // The release point matches the last move, x − 150, so the drag ends where it stopped and
        // does not jump.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x - 150f, y, 0))
        // The delete button is pressed only after the swipe has left the row open.
        assertTrue(row.isOpened)
        // Row 1 is the grouped 97 row, so this single delete covers both of its readings.
        row.findViewById<View>(R.id.action_delete)!!.performClick()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("95 70"), rows(list))
        // Both readings of the deleted row are marked deleted, so the history leaves them out.
        idleUntil { dao.getMeasurementsHistory(5L, "measure_date DESC").size == 1 }
        // Only the 95 reading should be left in the DAO's newest-first history.
        assertEquals(listOf(95.0), dao.getMeasurementsHistory(5L, "measure_date DESC").map { it.saturation })
    }

    @Test
    fun theChartShowsEachMonthFromItsLowestToItsHighestReading() {
        val app = RuntimeEnvironment.getApplication()
        val dao = SaturationDao(app)
        // Builds 12:00 local time on a 2024 date. clear() drops the current time's fields first,
        // so each timestamp is exact.
        fun at(month: Int, day: Int) = Calendar.getInstance().apply { clear(); set(2024, month, day, 12, 0) }.timeInMillis
        // Two days of August and one day of October 2024.
        for ((time, spo2, pulse) in listOf(Triple(at(Calendar.AUGUST, 3), 95.0, 70), Triple(at(Calendar.AUGUST, 20), 99.0, 60),
                Triple(at(Calendar.OCTOBER, 9), 92.0, 80), Triple(at(Calendar.OCTOBER, 9) + 60_000, 96.0, 66))) {
            // The last two readings fall one minute apart on 9 October, so October's candle spans
            // two readings from the same day.
            val reading = SaturationMeasurement(5L, time, "0", spo2, pulse, null, null, 6, null, null, null)
            reading._id = dao.insertMeasurement(reading)
            dao.updateSyncStatus(reading, 0, 1)
        }

        val activity = Robolectric.buildActivity(SaturationHistoryActivity::class.java,
            SaturationHistoryActivity.createIntent(app, 5L, false)).setup().get()
        val chart = activity.findViewById<CandleStickChart>(R.id.saturation_history_chart)!!
        // The chart stays hidden until its data has loaded, so its visibility marks the end of
        // loading.
        idleUntil { chart.isVisible }
        // The first data set's chartData holds one candle per month, in the order shown on the x
        // axis.
        val candles = (chart.data.getDataSetByIndex(0) as ChartDataSet).chartData
        // Six months up to the last reading's, May to October; June, July and September are empty.
        assertEquals(listOf("May", "Jun", "Jul", "Aug", "Sep", "Oct"), (0..5).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) })
        // In the six-month window, index 3 is August and index 5 is October. Only those two months
        // hold readings.
        assertEquals(listOf(true, true, true, false, true, false), candles.map { it.isEmpty })
        // A candle's close is the month's lowest reading and its open is the highest. August spans
        // 95 to 99.
        assertEquals(listOf(95f, 99f), listOf(candles[3].close, candles[3].open))
        // October spans 92 to 96.
        assertEquals(listOf(92f, 96f), listOf(candles[5].close, candles[5].open))
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        // Both ends of the range show the same year, because all six months fall in 2024.
        assertEquals(listOf("2024", "2024"), listOf(text(R.id.month_start_range), text(R.id.month_end_range)))
        // The highest month gives the highest reading and its pulse, the lowest month the lowest.
        assertEquals(listOf("99 SpO2", "60 bpm", "92 SpO2", "80 bpm"),
            listOf(R.id.high_spo2_value, R.id.high_hr_value, R.id.low_spo2_value, R.id.low_hr_value).map(::text))
    }
}
