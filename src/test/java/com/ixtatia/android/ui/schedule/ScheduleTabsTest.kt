/*
 * Exercises the schedule, reminders and add-to-schedule screens against the local care plan and
 * the fake sync server from CloudSyncRule. Each test signs in the fixed user 9 and writes
 * medications or care plan items, either through a screen or directly through MedicationsDao and
 * CareplanManager. It then hosts the schedule or reminders fragment in a bare activity and waits
 * for its list. Queued sync work runs only when a test calls runEnqueuedWork, so server uploads
 * and alarms are checked after those calls. Alarms and notifications are read from Robolectric's
 * shadow services.
 */
package com.ixtatia.android.ui.schedule

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.texts
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import com.ixtatia.android.provider.CareplanDataSource
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.medication.AddMedicationActivity
import com.ixtatia.android.utils.alarms.DateTimeUtils
import com.ixtatia.android.utils.alarms.ScheduleAlarmReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Careplan
import unnamed.CareplanItem
import unnamed.CareplanManager
import unnamed.MedicationRecord
import unnamed.ReminderListFragment
import unnamed.TimeOfDay
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Runs once the second Dagger graph is in (MvpApplication.appComponent; the screens' view models come
 * from it) and AppModule's user id is the signed-in user's.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleTabsTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()

    /**
     * Waits through the shared helper, then asserts once more so a timeout fails here. runCatching
     * counts a condition that throws, such as a !! on a care plan not yet stored, as not met.
     */
    private fun idle(until: () -> Boolean) {
        idleUntil(done = until)
        assertTrue(runCatching(until).getOrDefault(false))
    }

    /**
     * Only children the RecyclerView has laid out are read, which is why every list is measured
     * and laid out at 1000 by 2000 before its texts are taken.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).flatMap { list.getChildAt(it).texts() }

    @Test
    fun aMedicationAddedOnItsScreenIsScheduledAndListedOnBothTabs() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-9")
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)
        // The medication screen, as the schedule's add-medication row opens it.
        val add = Robolectric.buildActivity(AddMedicationActivity::class.java,
            AddMedicationActivity.createIntent(app)).setup().get()
        add.findViewById<EditText>(R.id.name_edit)!!.setText("Aspirin")
        add.findViewById<EditText>(R.id.dosage_edit)!!.setText("100 mg")
        add.findViewById<Button>(R.id.save_button)!!.performClick()
        // The medication is read back only after the screen is finishing, so the save has been
        // written by then.
        idle { add.isFinishing }
        val medication = MedicationsDao(app).getMedications(USER).single()
        assertEquals("100 mg", medication.dosage)

        // The plan's single item points at the new medication by its _id at 8:00; 127 has all
        // seven low bits set, the same weekday mask in which the weekday test builds a single
        // day's bit.
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, 1L, 0L, 0, listOf(
            CareplanItem(USER, null, null, 0L, 0L, TimeOfDay.toMillisOfDay(8, 0), 127, "MEDICATION", null, null,
                medication._id, true, "", "USER", null))))

        // The dashboard's schedule and reminders tabs.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScheduleListFragment.newInstance(USER), "schedule").commitNow()
        val schedule = host.findViewById<RecyclerView>(R.id.rv_schedule_list)!!
        idle { schedule.adapter?.itemCount == 1 }
        schedule.measure(1000, 2000); schedule.layout(0, 0, 1000, 2000)
        assertTrue(texts(schedule).contains("Aspirin"))

        host.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ReminderListFragment.newInstance(USER), "reminders").commitNow()
        val reminders = host.findViewById<RecyclerView>(R.id.rv_schedule_list)!!
        // The tab syncs the medications and the care plan, then shows the care plan's reminders.
        sync.runEnqueuedWork()
        idle { reminders.adapter?.itemCount == 1 }
        reminders.measure(1000, 2000); reminders.layout(0, 0, 1000, 2000)
        assertTrue(texts(reminders).contains("Aspirin"))
        // Its switch turns the reminder off in a new version of the care plan.
        reminders.getChildAt(0).findViewById<SwitchCompat>(R.id.switch_state)!!.performClick()
        // The plan is reloaded on each poll; until the switched-off version exists, the condition
        // is false or throws, and both count as not done.
        idle { CareplanManager(app, USER).loadCareplan()!!.careplanItems.single().reminderEnabled.not() }
    }

    @Test
    fun aMeasurementAddedToTheScheduleIsArmedOnTheMinuteAndUploaded() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-9")
        // The schedule's add-measurement screen.
        val add = Robolectric.buildActivity(AddToScheduleActivity::class.java, Intent(app, AddToScheduleActivity::class.java)
            .putExtra("com.ixtatia.android.extras.USER_ID", USER)
            .putExtra("com.ixtatia.android.extras.EDITED_ITEMS_TYPE", "MEASUREMENT")).setup().get()
        val types = add.findViewById<RecyclerView>(R.id.rv_measurement_types)!!
        // The measurement types load asynchronously, so the first one is ticked only once the list
        // has items and has been laid out.
        idle { (types.adapter?.itemCount ?: 0) > 0 }
        types.measure(1000, 2000); types.layout(0, 0, 1000, 2000)
        types.getChildAt(0).findViewById<CheckBox>(R.id.check_box)!!.performClick()
        add.findViewById<Button>(R.id.save_button)!!.performClick()
        idle { CareplanManager(app, USER).loadCareplan()?.careplanItems?.isNotEmpty() == true }
        sync.runEnqueuedWork()
        // The alarm is set a minute ahead, on the minute.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // A trigger time divisible by 60000 ms falls on a whole minute, such as 12:01:00.000
        // rather than 12:00:37.
        assertEquals(0L, alarm.triggerAtTime % 60_000)

        // The reminders tab syncs the care plan up.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ReminderListFragment.newInstance(USER), "reminders").commitNow()
        sync.runEnqueuedWork()
        // The server must then hold exactly one plan with one item, and that item's type must be
        // MEASUREMENT.
        assertEquals("MEASUREMENT", sync.server.records("token-9", "careplans").single()
            .getAsJsonArray("carePlanItems").single().asJsonObject["type"].asString)
    }

    @Test
    fun aCarePlanGoesUpWhenTheScheduleTabIsLeft() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-9")
        // Nothing is uploaded before the tab is left, so a plan on the server here comes from the
        // tab switch.
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, 1L, 0L, 1, listOf(CareplanItem(USER, null, null,
            0L, 0L, TimeOfDay.toMillisOfDay(8, 0), 127, "MEASUREMENT", "bp", null, null, true, "", "USER", null))))
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_schedule)).setup().get()
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_schedule_list)?.adapter?.itemCount == 1 }
        main.findViewById<View>(R.id.action_home)!!.performClick()
        // No runEnqueuedWork call precedes this wait; the upload has to follow from clicking the
        // home tab alone.
        idleUntil { sync.server.records("token-9", "careplans").isNotEmpty() }
        assertEquals("bp", sync.server.records("token-9", "careplans").single()
            .getAsJsonArray("carePlanItems").single().asJsonObject["title"].asString)
    }

    @Test
    fun scheduledMedicationsAreStillNamedInTheListAndTheirAlarmOnceThePlanIsSynced() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-9")
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)
        // runBlocking holds the test until both medications are stored, before the add screen
        // opens.
        runBlocking { listOf("Lisinopril", "Metformin").forEach {
            MedicationsDao(app).addMedication(MedicationRecord(USER, null, 1, it, "pill", "10 mg", null, 3600L, false)) } }
        // Both ticked on the schedule's add-medication screen and saved; the screen closes at once.
        val add = Robolectric.buildActivity(AddToScheduleActivity::class.java, Intent(app, AddToScheduleActivity::class.java)
            .putExtra("com.ixtatia.android.extras.USER_ID", USER)
            .putExtra("com.ixtatia.android.extras.EDITED_ITEMS_TYPE", "MEDICATION")).setup()
        // The header is clicked to reach the second section's list, which must then show both
        // stored medications.
        add.get().findViewById<View>(R.id.section_second)!!.performClick()
        val medications = add.get().findViewById<RecyclerView>(R.id.list_second)!!
        idle { medications.adapter?.itemCount == 2 }
        medications.measure(1000, 2000); medications.layout(0, 0, 1000, 2000)
        (0 until 2).forEach { medications.getChildAt(it).findViewById<CheckBox>(R.id.check_box)!!.performClick() }
        add.get().findViewById<Button>(R.id.save_button)!!.performClick()
        // Destroying the screen right after the save checks that both items still reach the
        // pending care plan.
        add.pause().stop().destroy()
        idle { CareplanManager(app, USER).loadPendingCareplan()?.careplanItems?.size == 2 }

        // The plan goes up and comes back (as leaving the schedule tab asks).
        CareplanDataSource.requestCareplanSync(app, USER)
        sync.runEnqueuedWork()
        // One plan with both medication items reaches the server, and a schedule opened afterwards
        // must still name both.
        assertEquals(2, sync.server.records("token-9", "careplans").single().getAsJsonArray("carePlanItems").size())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScheduleListFragment.newInstance(USER), "schedule").commitNow()
        val schedule = host.findViewById<RecyclerView>(R.id.rv_schedule_list)!!
        idle { schedule.adapter?.itemCount == 2 }
        schedule.measure(1000, 2000); schedule.layout(0, 0, 1000, 2000)
        assertTrue(texts(schedule).containsAll(listOf("Lisinopril", "Metformin")))

        // One alarm covers both items; its PendingIntent's saved intent goes straight to
        // ScheduleAlarmReceiver, and after the queued work the single notification names both
        // medications in one sentence.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        ScheduleAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        sync.runEnqueuedWork()
        assertEquals("Time to take Lisinopril and Metformin", shadowOf(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager).allNotifications.single()).contentText)
    }

    @Test
    fun aReminderOnlyOnTodaysWeekdayWhoseTimeHasPassedIsArmedForNextWeek() {
        app.setCurrentUserId(USER)
        // Calendar numbers Sunday 1 to Saturday 7, so (day + 5) % 7 puts Monday at bit 0 and
        // Sunday at bit 6; a Wednesday gives (4 + 5) % 7 = 2, the mask 4.
        val today = 1 shl ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7)
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, 1L, 0L, 1, listOf(CareplanItem(USER, null, null,
            0L, 0L, 0L, today, "MEASUREMENT", "bp", null, null, true, "", "USER", null))))
        CareplanDataSource.scheduleAlarms(app)
        sync.runEnqueuedWork()
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // The item's time of day is 0, already past for a run made later that day, so the expected
        // trigger is getTodayTimeMillis(0L) plus exactly seven days, 604800000 ms.
        assertEquals(DateTimeUtils.getTodayTimeMillis(0L) + TimeUnit.DAYS.toMillis(7), alarm.triggerAtTime)
    }

    @Test
    fun theClinicsRemindersAreListedOnlyForStaff() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-9")
        // The lambda builds measurement items that differ only in source and hour.
        val item = { source: String, hour: Int -> CareplanItem(USER, null, null, 0L, 0L, TimeOfDay.toMillisOfDay(hour, 0), 127,
            "MEASUREMENT", "bp", null, null, true, "", source, null) }
        // One USER item at 8:00 and one STAFF item at 9:00 are stored, and the tab must list
        // exactly one of them for this user.
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, 1L, 0L, 0, listOf(item("USER", 8), item("STAFF", 9))))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ReminderListFragment.newInstance(USER), "reminders").commitNow()
        sync.runEnqueuedWork()
        val reminders = host.findViewById<RecyclerView>(R.id.rv_schedule_list)!!
        idle { reminders.adapter?.itemCount == 1 }
    }

    companion object {
        private const val USER = 9L
    }
}
