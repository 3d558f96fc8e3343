/*
 * Robolectric test of the blood pressure history screen. Two readings are stored for user 7 and
 * the screen is opened; its list fragment is checked as the first child, and after the chart tab
 * is clicked the systolic series is compared with the stored values. A test WorkManager whose
 * factory returns null for every worker is installed first and removed at the end.
 */
package com.ixtatia.android.ui.dashboard

import android.os.Looper
import android.widget.TextView
import com.github.mikephil.charting.data.LineData
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.widget.chart.MeasurementChart
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BPMeasurementsHistoryListFragment
import unnamed.BloodPressureHistoryChartFragment

/** The BP history opens on its list, and its chart tab charts the day's readings of the signed-in user (one without a pulse). */
@RunWith(RobolectricTestRunner::class)
class BpMeasurementsHistoryActivityTest {

    @Test
    fun theListOpensFirstAndTheChartTabChartsTheDaysReadings() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        val workManager = TestWorkManager.install(app, object : androidx.work.WorkerFactory() {
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
        app.setCurrentUserId(USER)
        val now = System.currentTimeMillis()
        // Index 0 is 118/76 with no pulse and index 1 is 142/91 with pulse 61. measureDate is now
        // minus (2 - i) hours, so the first reading is two hours old and the second one hour.
        listOf(118 to 76, 142 to 91).forEachIndexed { i, (sys, dia) ->
            MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply {
                this.sys = sys; this.dia = dia; pulse = if (i == 0) null else 61; measureDate = Date(now - (2 - i) * 3_600_000L)
            }, false)
        }
        val activity = Robolectric.buildActivity(BpMeasurementsHistoryActivity::class.java,
            BpMeasurementsHistoryActivity.createIntent(app, USER, false)).setup().get()
        // The activity holds one fragment in fragments_container, which swaps list and chart
        // inside its own chart_container, so both lookups go through that fragment's child
        // manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragments_container)!!
        // Before any tab is touched, the list is what the screen shows.
        assert(host.childFragmentManager.findFragmentById(R.id.chart_container) is BPMeasurementsHistoryListFragment)

        host.requireView().findViewById<android.widget.RadioButton>(R.id.tab_chart)!!.performClick()
        // Idling the main looper lets the transaction from the tab click commit before
        // chart_container is looked up again.
        shadowOf(Looper.getMainLooper()).idle()
        val chartView = host.childFragmentManager.findFragmentById(R.id.chart_container) as BloodPressureHistoryChartFragment
        val chart = chartView.requireView().findViewById<MeasurementChart>(R.id.bp_chart)!!
        // The chart's data may arrive after the fragment's view exists, so the test polls until at
        // least one data set is present.
        idleUntil { (chart.data as LineData?)?.dataSets?.isNotEmpty() == true }
        // The systolic series is picked by its label, sys_tag, rather than by its position.
        val systolic = (chart.data as LineData).dataSets.first { it.label == "sys_tag" }
        // Entries run in measure-date order, so 118 (two hours ago) comes before 142, and the
        // reading without a pulse is still charted.
        assertEquals(listOf(118f, 142f), (0 until systolic.entryCount).map { systolic.getEntryForIndex(it).y })
        // With readings present, the no-data text stays GONE.
        assertEquals(android.view.View.GONE, chartView.requireView().findViewById<TextView>(R.id.bp_no_data)!!.visibility)
        TestWorkManager.uninstall(workManager)
    }

    private companion object {
        const val USER = 7L
    }
}
