package com.ixtatia.android.ui.dashboard.home.saturation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.io.network.CloudSyncRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SaturationMeasurement
import java.time.Duration

/** Job 34: the SpO2 history lists a day's readings of one value as one row, and a row can be deleted. */
@RunWith(RobolectricTestRunner::class)
class SaturationHistoryTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { row ->
        listOf(R.id.saturation_item_spo2, R.id.saturation_item_pulse)
            .joinToString(" ") { list.getChildAt(row).findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun aDaysReadingsOfOneValueAreOneRowNewestFirstAndADeletedRowLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val dao = SaturationDao(app)
        val noon = 86_400_000L * 20_000 + 43_200_000L
        for ((time, spo2, pulse) in listOf(Triple(noon, 97.0, 64), Triple(noon + 60_000, 97.0, 66), Triple(noon + 120_000, 95.0, 70))) {
            val reading = SaturationMeasurement(5L, time, "0", spo2, pulse, null, null, 6, null, null, null)
            reading._id = dao.insertMeasurement(reading)
            dao.updateSyncStatus(reading, 0, 1)
        }

        val activity = Robolectric.buildActivity(SaturationHistoryActivity::class.java,
            SaturationHistoryActivity.createIntent(app, 5L, false)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.saturation_history_list)!!
        idleUntil { list.childCount == 2 }
        // The group's newest reading gives its pulse.
        assertEquals(listOf("95 70", "97 66"), rows(list))

        list.getChildAt(1).findViewById<View>(R.id.action_delete)!!.performClick()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("95 70"), rows(list))
        // Both readings of the deleted row are marked deleted, so the history leaves them out.
        idleUntil { dao.getMeasurementsHistory(5L, "measure_date DESC").size == 1 }
        assertEquals(listOf(95.0), dao.getMeasurementsHistory(5L, "measure_date DESC").map { it.saturation })
    }
}
