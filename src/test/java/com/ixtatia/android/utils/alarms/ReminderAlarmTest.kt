/*
 * Checks which reminder time CareplanManager arms. Each care plan is inserted as the newest and
 * its alarms are scheduled. The work that gets queued is run through CloudSyncRule, and the one
 * alarm left in the shadow AlarmManager is read. The default time zone is swapped for each test
 * and restored after, so local times differ from UTC.
 */
package com.ixtatia.android.utils.alarms

import android.app.AlarmManager
import android.content.Context
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Careplan
import unnamed.CareplanItem
import unnamed.CareplanManager
import unnamed.TimeOfDay

@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    /**
     * Read when the test instance is built, before setUp changes the zone, so tearDown restores
     * the original.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // A zone away from UTC: a reminder's time of day is local.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        app.setCurrentUserId(USER)
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * time is the reminder's millis of the day and days its weekday bits; the other arguments are
     * fixed.
     */
    private fun item(time: Long, days: Int) = CareplanItem(USER, null, null, 0L, 0L, time, days, "MEASUREMENT", "bp",
        null, null, true, "", "USER", null)

    private var version = 0L

    /** The alarm armed when a care plan with these items is the newest one. */
    private fun armedAt(vararg items: CareplanItem): Long {
        // Each call raises version so its plan is the newest; single() fails unless scheduling
        // leaves exactly one alarm.
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, ++version, 0L, 0, items.toList()))
        CareplanManager(app, USER).scheduleAlarms()
        sync.runEnqueuedWork()
        return shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single().triggerAtTime
    }

    private fun at(dayOffset: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun theNextDueReminderIsArmedAtItsLocalTimeOnADayItIsScheduled() {
        val now = Calendar.getInstance()
        // A minute before now, cut to a whole minute: at 14:37:20 this is 14:36:00 of the day.
        val minuteAgo = TimeOfDay.dayTime(now.timeInMillis - 60_000) / 60_000 * 60_000
        // The bits (Monday is bit 0) of today, tomorrow and the day after.
        val day = { offset: Int -> 1 shl ((now.get(Calendar.DAY_OF_WEEK) + 5 + offset) % 7) }
        // For the day bits above, DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. On a Monday
        // (2), today's bit is (2 + 5) % 7 = 0 and tomorrow's is 1 << 1; a Sunday (1) gives bit 6.
        val hour = (minuteAgo / 3_600_000).toInt()
        val minute = (minuteAgo / 60_000 % 60).toInt()
        // Passed today, due again tomorrow: tomorrow at that local time.
        assertEquals(at(1, hour, minute), armedAt(item(minuteAgo, day(0) or day(1))))
        // The nearest of the items, on its weekday.
        assertEquals(at(2, 6, 45), armedAt(item(TimeOfDay.toMillisOfDay(6, 45), day(2)), item(TimeOfDay.toMillisOfDay(6, 30), day(3))))
    }

    companion object {
        private const val USER = 6L
    }
}
