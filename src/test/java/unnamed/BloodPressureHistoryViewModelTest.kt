/*
 * Checks the chart state that BloodPressureHistoryViewModel derives from stored readings. It also
 * checks that InfoMarkerView shows the reading at a touched point. Two readings an hour apart are
 * stored through MeasurementHelper, the view model is built over the app's DAOs, and the test
 * takes the first UI state whose systolic chart is non-empty. A test WorkManager is installed at
 * the start and removed at the end.
 */
package unnamed

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.ixtatia.android.R
import com.ixtatia.android.ui.widget.chart.InfoMarkerView
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.daos.MeasurementDao
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import com.ixtatia.android.provider.MeasurementHelper
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The history chart's series hold each reading at its time, coloured by its level, with the axis bounds. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureHistoryViewModelTest {

    @Test
    fun eachReadingIsAPointOfItsSeriesAndTheBoundsFollowThem() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val workManager = TestWorkManager.install(app, object : androidx.work.WorkerFactory() {
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
        // Two hours back, so both readings, at first and at first plus one hour, lie before now.
        val first = System.currentTimeMillis() - 7_200_000
        listOf(kotlin.Triple(118, 76, 60), kotlin.Triple(165, 72, 95)).forEachIndexed { i, (sys, dia, pulse) ->
            MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply {
                // Only the second reading is flagged irregular, so only it should appear in the
                // AFib heart-rate series.
                this.sys = sys; this.dia = dia; this.pulse = pulse; irregularHeartBeat = i == 1
                measureDate = Date(first + i * 3_600_000L)
            }, false)
        }
        val viewModel = BloodPressureHistoryViewModel(AtomicLong(USER), MeasurementDao(app), TodosDao(app), CareplanDao(app),
            SubscriptionManagerModule().provideSubscriptionManager(app))
        // Earlier states can have empty charts while data loads. This waits up to 5 s for the
        // first populated one and fails by timeout otherwise.
        val state = withTimeout(5_000) { viewModel.uiState.first { !it.systolicChart.isEmpty } }

        // Each point is (time in ms as a Float, systolic value). The expected times use the same
        // toFloat conversion, so the precision lost on large millisecond values is the same on
        // both sides.
        assertEquals(listOf(first.toFloat() to 118f, (first + 3_600_000L).toFloat() to 165f), state.systolicChart.points)
        // 118/76 sits below every band, while a systolic 165 reaches the 160 band, and each
        // point's colour follows that level.
        assertEquals(listOf(R.color.bp_level_optimal, R.color.bp_level_hypertension_stage_2), state.systolicChart.circleColors.toList())
        // The bounds are the highest systolic (165), the lowest diastolic (72) and the highest
        // pulse (95). The pulse minimum comes out as 0 rather than the lowest pulse, 60.
        assertEquals(listOf(165f, 72f, 95f, 0f), listOf(state.sysMax, state.diaMin, state.pulseMax, state.pulseMin))
        assertEquals(listOf((first + 3_600_000L).toFloat() to 95f), state.heartRateAfibChart.points)
        // The chart's marker shows the reading at the touched point's time.
        val marker = InfoMarkerView(app, viewModel)
        // The entry and the highlight both carry the second reading's time, which is the 165/72
        // reading.
        marker.refreshContent(Entry((first + 3_600_000L).toFloat(), 165f), Highlight((first + 3_600_000L).toFloat(), 165f, 0))
        assertEquals("165", marker.findViewById<android.widget.TextView>(R.id.chart_item_sys)!!.text.toString())
        TestWorkManager.uninstall(workManager)
    }

    private companion object {
        const val USER = 7L
    }
}
