/*
 * Runs DailyActivityViewModel over a real care plan, to-do store and medication store to check the
 * per-day activity list and day completion. The plan starts two days ago and holds a daily
 * measurement plus a medication due only today. The test selects today, ticks the items off singly
 * and through complete-all, then unticks one. Every step waits through state(), which idles,
 * sleeps and samples the state flow until a condition holds or a minute passes.
 */
package unnamed

import android.os.Looper
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyActivityTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()

    private fun state(viewModel: DailyActivityViewModel, until: (DailyActivityScreenState) -> Boolean): DailyActivityScreenState {
        val deadline = System.currentTimeMillis() + 60_000
        var state: DailyActivityScreenState? = null
        // Loops while no state has been sampled or the condition fails. Each sample waits at most
        // 50 ms for a value, and a null sample keeps the loop going.
        while ((state == null || !until(state)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            state = runBlocking { withTimeoutOrNull(50) { viewModel.state.first() } }
        }
        // If no state was ever emitted, the !! throws; otherwise a condition still false at the
        // deadline fails here.
        assertTrue(until(state!!))
        return state
    }

    @Test
    fun eachDaySinceTheCarePlanListsTheItemsDueAndTickingThemOffCompletesTheDay() {
        // Maps Calendar's Sunday = 1 … Saturday = 7 so that Monday is bit 0 and Sunday is bit 6.
        // On a Wednesday (4) this gives (4 + 5) % 7 = 2, which is bit value 4.
        val todayBit = 1 shl ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7)
        val twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L
        // The measurement item uses day mask 127, with all seven bits set. The medication item
        // sets only today's bit and takes its id from the medication stored inline.
        val careplans = CareplanManager(app, USER)
        // A measurement every day at 9:00 and a medication only on today's weekday.
        careplans.insertCareplan(Careplan(USER, null, null, twoDaysAgo, 0L, 0, listOf(
            CareplanItem(USER, null, null, 0L, 0L, TimeOfDay.toMillisOfDay(9, 0), 127, "MEASUREMENT", "bp", null, null, true, "", "USER", null),
            CareplanItem(USER, null, null, 0L, 0L, TimeOfDay.toMillisOfDay(20, 0), todayBit, "MEDICATION", null, null,
                runBlocking { MedicationsDao(app).addMedication(MedicationRecord(USER, null, 1, "Aspirin", "pill", "1", null, 0, false)) },
                true, "", "USER", null))))
        val todos = TodosManager(app, USER)
        val viewModel = DailyActivityViewModel(careplans, CareplanMapper(USER, todos, MedicationsDao(app)), todos, AtomicLong(USER))

        val days = state(viewModel) { it.data != null }
        // Three days run from two days ago to today. Only today holds both items, because the
        // medication's mask has just today's bit.
        assertEquals(listOf(1, 1, 2), days.data!!.map { it.careplanWithMedications!!.careplanItemsWithMedications.size })
        viewModel.selectActivity(2)
        val rows = state(viewModel) { it.selectedDayPosition == 2 }.careplanHistory!!.items
        // A header per time, the item, and the complete-all row with both items not yet done.
        val done = rows.filterIsInstance<ActivityListItem.CompleteAllItem>().single().activities
        assertEquals(listOf("bp", null), done.map { it.record.careplanItem.subType })

        // Ticking only the measurement stores one to-do for today without completing the day.
        viewModel.onTodoChecked(true, done[0])
        state(viewModel) { it.data!![2].careplanWithMedications!!.todos!!.size == 1 }
        // Completing the remaining item through the complete-all path leaves both done, so the day
        // counts as completed.
        viewModel.completeAllActivities(listOf(done[1]))
        assertTrue(state(viewModel) { it.data!![2].careplanWithMedications!!.isCompleted }.data!![2].careplanWithMedications!!.isCompleted)
        // The to-dos are stored under the moments the items were due, and are pending upload.
        assertEquals(2, todos.getTodosByTimes(done.map { it.date }).size)
        assertEquals(2, todos.getTodosToUpload().size)

        // Unticking the first row that has a taken time must turn today back to not completed.
        viewModel.onTodoChecked(false, state(viewModel) { true }.careplanHistory!!.items
            .filterIsInstance<ActivityListItem.ActivityItem>().first { it.activity.takenTime != null }.activity)
        state(viewModel) { !it.data!![2].careplanWithMedications!!.isCompleted }
    }

    companion object {
        private const val USER = 5L
    }
}
