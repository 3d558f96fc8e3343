/*
 * Checks the screen state that TimelineViewModel publishes, fed either by records on the sync
 * server or by events and blood-pressure readings written locally. viewModel() starts a collector
 * that copies every emitted state into the state field. awaitRows polls that field, idling the
 * main looper, until the expected number of event rows appears. The tests cover synced server
 * events shown newest first with their reading and label, hiding events backed by readings, and
 * paging to older events.
 */
package unnamed

import android.os.Looper
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TimelineViewModelTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private var state: TimelineScreenState? = null

    private fun viewModel() = TimelineViewModel.TimelineViewModelFactory(app, USER).create(TimelineViewModel::class.java).also { model ->
        GlobalScope.launch(Dispatchers.Unconfined) { model.timelineState.collect { state = it } }
    }

    /**
     * Gives up after 200 rounds of idling plus 10 ms, about two seconds, and fails with the items
     * last seen. The count must match exactly, not merely be reached.
     */
    private fun awaitRows(count: Int): List<ListItem.EventItem> {
        repeat(200) {
            val rows = state?.timelineListItems?.filterIsInstance<ListItem.EventItem>()
            if (rows != null && rows.size == count) return rows
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        throw AssertionError("timeline has ${state?.timelineListItems}")
    }

    /**
     * Builds the JSON by string templates, so type and readings must not contain quotes. The
     * measurement id reuses the date.
     */
    private fun serverEvent(date: Long, type: String, data1: String, data2: String) = sync.server.addRecord(TOKEN, "timeline",
        "{\"date\": $date, \"timezone\": \"+01:00\", \"type\": \"$type\", \"displayName\": \"$type\", \"icon\": \"$type\", " +
            "\"source\": \"app\", \"target\": \"timeline\", \"visible\": true, " +
            "\"data\": {\"measurement\": {\"id\": $date, \"data1\": \"$data1\", \"data2\": \"$data2\"}}}")

    @Test
    fun theSyncedTimelineShowsEachEventWithItsReading() {
        app.setAccessToken(TOKEN)
        serverEvent(DAY + 1_000, "bp", "118", "76")
        serverEvent(DAY + 2_000, "bp", "165", "98")
        val model = viewModel()

        model.refreshTimeline()
        sync.runEnqueuedWork()
        model.loadData(null, true, 2)

        val rows = awaitRows(2)
        // Newest first: the DAY + 2000 event, 165/98, comes before the DAY + 1000 one.
        assertEquals(listOf("165/98", "118/76"), rows.map { it.subtitle })
        assertEquals(listOf(app.getString(com.ixtatia.android.R.string.timeline_blood_pressure_high),
            app.getString(com.ixtatia.android.R.string.timeline_blood_pressure_optimal)), rows.map { it.value })
    }

    @Test
    fun deletingAReadingFromTheTimelineRemovesAnUnsentOneAndMarksASentOne() {
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 120; dia = 80; measureDate = Date(DAY) }, false)
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 121; dia = 81; measureDate = Date(DAY + 5) }, false)
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 122; dia = 82; measureDate = Date(DAY + 9) }, true)
        val manager = TimelineManager(app, USER)
        // Each event carries the same date as one reading; the assertions below check what hiding
        // an event does to that reading.
        listOf(DAY, DAY + 5, DAY + 9).forEach { manager.insertEvent(TimelineEvent(USER, it, it, "+01:00", "bp", "bp", "bp", "app", "timeline", true, null, 0)) }
        val model = viewModel()
        val rows = awaitRows(3)

        model.hideTimelineEvent(rows.first { it.event.date == DAY + 9 }.event)
        awaitRows(2)
        model.hideTimelineEvent(rows.first { it.event.date == DAY }.event)
        awaitRows(1)

        // After hiding the DAY + 9 and DAY events, exactly one reading has status 4, and the DAY +
        // 9 reading can no longer be fetched.
        assertEquals(1, MeasurementHelper.BloodPressure.getMeasurementsByStatus(app, USER, 4).use { it.count })
        assertNull(com.ixtatia.android.provider.BloodPressureMeasurementsProvider.getMeasurement(app, USER, DAY + 9))
    }

    /** An older page shorter than fifty ends the timeline, so no load-more row follows it. */
    @Test
    fun aShortOlderPageEndsTheTimeline() {
        val manager = TimelineManager(app, USER)
        (1..52L).forEach { manager.insertEvent(TimelineEvent(USER, it, DAY + it, "+01:00", "bp", "bp", "bp", "app", "timeline", true, null, 0)) }
        val model = viewModel()
        awaitRows(50)

        model.loadData(DAY + 3, true, 52)
        awaitRows(52)
        assertEquals(false, state!!.timelineListItems.any { it is ListItem.LoadMoreItem })
    }

    companion object {
        private const val USER = 3L
        private const val TOKEN = "token-3"
        private const val DAY = 1_700_000_000_000L
    }
}
