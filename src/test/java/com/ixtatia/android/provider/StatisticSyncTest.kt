/*
 * Checks that device statistics are stored per user and device, sent to a server by queued
 * background work, and fetched for another user of the same account. CloudSyncRule supplies a fake
 * server whose records are read by token and record type. The token set in setUp ties every
 * request to that account. Helpers only queue the work, and it runs when runEnqueuedWork is
 * called, so every check on the server or on fetched data comes after such a run.
 */
package com.ixtatia.android.provider

import androidx.work.WorkInfo
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import unnamed.DranevikArm2StatisticHelper
import unnamed.DeviceStatistic

@RunWith(RobolectricTestRunner::class)
class StatisticSyncTest {

    /**
     * A getter, so each use reads the running application cast to MvpApplication.
     */
    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
    }

    /**
     * Runs every queued WorkManager job and returns their final states for the checks.
     */
    private fun runEnqueuedWork(): List<WorkInfo> = TestWorkManager.runEnqueuedWork(app)

    /**
     * Builds a statistic for the fixed device in which only the user id and the measurement count
     * vary.
     */
    private fun statistic(userId: Long, count: Int) = DeviceStatistic().apply {
        this.userId = userId; deviceId = DEVICE; measurementsCount = count; badMeasurementsCount = 1; batteryStatus = 2; firmware = "1.4"
    }

    @Test
    fun theBatteryOfADeviceIsStoredSentAndFetched() = runBlocking {
        StatisticProviderHelper.saveStatistic(app, statistic(USER, 7))
        val helper = DranevikArm2StatisticHelper(app, USER)
        helper.setDeviceId(DEVICE)
        helper.setBatteryLevel(80)
        // Every queued job must have succeeded before the next battery level is set.
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        helper.setBatteryLevel(70)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        // One statistic a device, here and on the server; the stored counts are kept.
        val sent = server.records(TOKEN, "statistic").single()
        // The second battery level replaced the first in the single server record, and
        // measurementsCount 7 from the saved statistic went along with it.
        assertEquals(70 to 7, sent.get("batteryStatus").asInt to sent.get("measurementsCount").asInt)
        assertEquals(70, StatisticProviderHelper.getStatistic(app, USER, DEVICE)!!.batteryStatus)

        // On another phone of the same account the statistic comes from the server.
        StatisticProviderHelper.requestStatistic(app, OTHER_USER, DEVICE)
        // A device the server holds no statistic for still lets the work succeed, but nothing is
        // stored for it.
        StatisticProviderHelper.requestStatistic(app, OTHER_USER, "unknown-device")
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        val fetched = StatisticProviderHelper.getStatistic(app, OTHER_USER, DEVICE)!!
        // All counts and the battery level sent from user 3 come back for user 5.
        assertEquals(listOf(7, 1, 70), listOf(fetched.measurementsCount, fetched.badMeasurementsCount, fetched.batteryStatus))
        assertEquals("1.4", fetched.firmware)
        assertNull(StatisticProviderHelper.getStatistic(app, OTHER_USER, "unknown-device"))
    }

    @Test
    fun aStatisticWithoutDeviceOrUserIsNotStored() {
        // User id -1 is refused here, and the empty device id on the next line is refused too, so
        // nothing is found afterwards.
        StatisticProviderHelper.saveStatistic(app, statistic(-1, 3))
        StatisticProviderHelper.saveStatistic(app, statistic(USER, 3).apply { deviceId = "" })
        assertNull(StatisticProviderHelper.getStatistic(app, USER, DEVICE))
    }

    companion object {
        private const val USER = 3L
        private const val OTHER_USER = 5L
        private const val TOKEN = "token-3"
        private const val DEVICE = "AA:BB:CC:01"
    }
}
