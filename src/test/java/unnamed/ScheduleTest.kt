package unnamed

import android.os.Looper
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.utils.alarms.DateTimeUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val careplans get() = CareplanManager(app, USER)

    private fun waitFor(done: () -> Boolean) {
        idleUntil(done = done)
        assertTrue(done())
    }

    private fun schedule(): ScheduleListState {
        val list = ScheduleListViewModel.Factory(app, USER).create(ScheduleListViewModel::class.java)
        list.fetchCurrentCareplan()
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { list.scheduleFlow.first() }
    }

    @Test
    fun aMedicationAddedToTheScheduleIsListedAndItsReminderTurnedOffThenRemoved() {
        val medicationId = runBlocking { MedicationsDao(app).addMedication(MedicationRecord(USER, null, 1, "Aspirin", "pill", "100 mg", null, 0, false)) }
        val add = AddMedicationToScheduleViewModel.Factory(app, USER, null).create(AddMedicationToScheduleViewModel::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The medication just added is chosen; every day is chosen until one is unticked.
        add.setMedications(MedicationsDao(app).getMedications(USER), -1)
        add.setTime(9, 30)
        assertTrue(add.scheduleState.value.isActive())
        add.saveMedicationsActivity()
        waitFor { careplans.loadCareplan() != null }

        val item = careplans.loadCareplan()!!.careplanItems.single()
        assertEquals(listOf("MEDICATION", medicationId, 127, 9 * 60 + 30L),
            listOf(item.type, item.localEntityId, item.frequency, DateTimeUtils.toLocalTime(item.time) / 60_000))
        val row = schedule().items!!.single()
        assertEquals(listOf("Aspirin", "Every day", true), listOf(row.medicationName, row.formattedDate, row.isReminderEnabled))

        // Turning the reminder off stores a new version of the care plan with it off.
        val list = ScheduleListViewModel.Factory(app, USER).create(ScheduleListViewModel::class.java)
        list.fetchCurrentCareplan()
        shadowOf(Looper.getMainLooper()).idle()
        list.onReminderStateChanged(0, false)
        waitFor { careplans.loadCareplan()?.careplanItems?.single()?.reminderEnabled == false }
        assertEquals(1, careplans.loadAll().count { it.endDate == null })

        // Removing the last row deletes the care plan.
        list.onItemRemoved(0)
        waitFor { careplans.loadCareplan() == null }
    }

    @Test
    fun aReminderTurnedOffThenRemovedOnTheRemindersListStaysRemoved() {
        careplans.insertCareplan(Careplan(USER, null, null, 1L, 0L, 0, listOf(CareplanItem(USER, null, null, 0L, 0L,
            TimeOfDay.toMillisOfDay(8, 0), 127, "MEASUREMENT", "bp", null, null, true, "", "USER", null))))
        val reminders = NewRemindersListViewModel.ViewModelFactory(app, USER).create(NewRemindersListViewModel::class.java)
        reminders.fetchCurrentCareplan()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runBlocking { reminders.remindersFlow.first() }.items!!.size)

        reminders.onReminderStateChanged(0, false) {}
        waitFor { careplans.loadCareplan()?.careplanItems?.single()?.reminderEnabled == false }
        shadowOf(Looper.getMainLooper()).idle()
        // Removing the last reminder ends the care plan; no earlier version comes back.
        reminders.onItemRemoved(0)
        waitFor { careplans.loadCareplan() == null }
    }

    @Test
    fun aMeasurementScheduleNeedsADayATypeAndAChange() {
        val add = AddMeasurementToScheduleViewModel.CareplanScheduleViewModelFactory(app, USER, null)
            .create(AddMeasurementToScheduleViewModel::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        add.setTime(7, 15)
        val state = { add.state.value as CareplanScheduleState }
        assertFalse(state().isActive())
        add.toggleReminderType(true, MeasurementType.BloodPressureType)
        assertTrue(state().isActive())
        // No day chosen: nothing to save. Monday alone: bit 0.
        add.setDayFlag(false, 127)
        assertFalse(state().isActive())
        add.setDayFlag(true, 1)
        assertEquals(listOf(127 to false, 1 to true), state().days.take(2).map { it.dayMask to it.isChecked })
        add.saveMeasurementActivity()
        waitFor { careplans.loadCareplan() != null }

        val item = careplans.loadCareplan()!!.careplanItems.single()
        assertEquals(listOf("MEASUREMENT", "bp", 1), listOf(item.type, item.subType, item.frequency))
        assertEquals(DateTimeUtils.daysToString(app, 1), schedule().items!!.single().formattedDate)
    }

    companion object {
        private const val USER = 4L
    }
}
