/*
 * Exercises the blood pressure result fragment's side effects against the fake cloud that
 * CloudSyncRule provides. The reading is stored with its raw bytes, counted in the day's statistic
 * and then synced. A reading given to a guest leaves the user's history and the cloud. With Google
 * Fit shadowed as signed in and granted, the reading is exported to Fit. Each test signs a user in
 * first, shows the fragment inside MainActivity and polls the main looper, because saving and
 * syncing finish asynchronously.
 */
package com.ixtatia.android.ui.fragment

import android.os.Looper
import android.widget.Button
import com.ixtatia.android.R
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.idleUntil
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.request.DataReadRequest
import java.util.concurrent.TimeUnit
import com.ixtatia.android.datasources.glucose.PlayServicesShadows
import org.robolectric.annotation.Config
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import unnamed.SessionHelper
import unnamed.UserEntity
import com.ixtatia.android.provider.BloodPressureRawDataCache
import com.ixtatia.android.provider.ClaimMeasurementDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.StatisticProviderHelper
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.activity.SendMeasurementActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs: the cuff's reading is saved and synced with its raw data and statistic; a guest's reading is sent to the guest. */
@RunWith(RobolectricTestRunner::class)
class BPMeasurementsResultFragmentTest {

    @get:Rule
    val cloud = CloudSyncRule()

    /**
     * Local row id of the signed-in user, set in signIn and passed to every provider call.
     */
    private var user = 0L

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken(TOKEN)
        // The _id read back after addUser is the id the application and the providers use as the
        // current user. The server's records are later looked up under TOKEN, the access token set
        // just before.
        user = UserEntity().apply { email = "me@example.com"; userId = "member-7" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
    }

    private fun showResult(): Pair<MainActivity, BPMeasurementsResultFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Argument positions as the assertions below read them: systolic 128, diastolic 82, pulse
        // 64, irregular heartbeat true, measure time DATE, day key "20240117", and the raw data
        // bytes.
        val fragment = BPMeasurementsResultFragment.newInstance(user, 128, 82, 64, true, DATE, "20240117", byteArrayOf(1, 2, 3))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Polls up to 100 rounds of 10 ms and returns as soon as the day's statistic exists. On
        // timeout it still returns the pair, so the test's own assertions report what is missing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StatisticProviderHelper.getStatistic(activity, user, "20240117") != null) return activity to fragment
            Thread.sleep(10)
        }
        return activity to fragment
    }

    /** Waits until the save's sync has sent the reading to the cloud and read the cloud's back. */
    private fun awaitSynced() {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The wait ends only when the server holds a reading and WorkManager has nothing
            // enqueued or running, so both the upload and the read back that follows it have
            // finished. After 200 rounds of 20 ms it returns anyway.
            if (cloud.server.records(TOKEN, "measurements/bp").isNotEmpty() &&
                workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().isEmpty()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theReadingIsStoredWithItsRawDataAndCountedForTheCuffThenSynced() {
        val (activity, _) = showResult()
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(activity, user)!!
        assertEquals(listOf(128, 82, 64, true, DATE), listOf(stored.sys, stored.dia, stored.pulse, stored.irregularHeartBeat, stored.measureDate.time))
        assertNotNull(BloodPressureRawDataCache.getRawData(activity, user, stored._id))
        assertEquals(1, StatisticProviderHelper.getStatistic(activity, user, "20240117")!!.measurementsCount)
        awaitSynced()
        val synced = cloud.server.records(TOKEN, "measurements/bp").single()
        assertEquals(listOf(128, 82, 64), listOf("sys", "dia", "pulse").map { synced.get(it).asInt })
    }

    @Test
    fun aGuestsReadingLeavesTheHistoryOnceItIsGivenToTheGuest() {
        val (activity, fragment) = showResult()
        awaitSynced()
        fragment.requireView().findViewById<Button>(R.id.guest_measurement)!!.performClick()
        // nextStartedActivityForResult removes what it hands back. The loop therefore fetches
        // again only while nothing has been found, and keeps the first started activity once there
        // is one.
        var started = shadowOf(activity).nextStartedActivityForResult
        repeat(100) {
            if (started != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            started = shadowOf(activity).nextStartedActivityForResult
        }
        assertEquals(SendMeasurementActivity::class.java.name, started!!.intent.component!!.className)
        // The guest copy keeps the three values as strings in its data1 to data3 fields.
        val guest = ClaimMeasurementDao.getRecentGuestMeasurements(activity, user).single()
        assertEquals(listOf("128", "82", "64"), listOf(guest.data1, guest.data2, guest.data3))

        // Given to the guest, it leaves the user's history and the cloud, so the next download does not bring it back.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cloud.server.records(TOKEN, "measurements/bp").isEmpty() &&
                MeasurementHelper.BloodPressure.getLastMeasurement(activity, user) == null) return@repeat
            Thread.sleep(20)
        }
        // The loop above waits up to 200 rounds of 20 ms for both the cloud deletion and the local
        // removal before these checks.
        assertEquals(0, cloud.server.records(TOKEN, "measurements/bp").size)
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(activity, user))
    }

    @Test
    @Config(shadows = [PlayServicesShadows.SignedInAndGranted::class])
    fun withGoogleFitOnTheReadingIsExportedToFit() {
        val (activity, _) = showResult()
        // Reads blood pressure points from the Fit history client over the single-instant range
        // from DATE to DATE and flattens all data sets. It is a lambda so that each poll sees the
        // current Fit contents.
        val fit = { Fitness.getHistoryClient(activity, null).readData(DataReadRequest.Builder().read(HealthDataTypes.TYPE_BLOOD_PRESSURE)
            .setTimeRange(DATE, DATE, TimeUnit.MILLISECONDS).build()).result.dataSets.flatMap { it.dataPoints } }
        idleUntil { fit().isNotEmpty() }
        assertEquals(128f, fit().single().getValue(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC).asFloat())
    }

    private companion object {
        const val TOKEN = "token-7"
        /**
         * Computed once, when the companion is initialized, as one minute before that moment, so
         * the reading lies in the past.
         */
        val DATE = System.currentTimeMillis() - 60_000
    }
}
