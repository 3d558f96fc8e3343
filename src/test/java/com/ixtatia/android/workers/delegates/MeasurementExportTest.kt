/*
 * Runs the export workers against a CloudApiServer stub, with user 7 signed in under a token and
 * workers built through the app's worker factory by a test WorkManager. Each test stores a
 * measurement marked pending for one destination, runs a worker through exportToCloud and checks
 * what the server or Google Fit received and what sync status the dao now reports. The saturation
 * tests cover upload, a record the server already holds, a refused upload, a missing user and the
 * Google Fit destination. The glucose test uploads one reading pending for both the cloud and
 * Samsung Health.
 */
package com.ixtatia.android.workers.delegates

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ixtatia.android.datasources.glucose.PlayServicesShadows
import com.ixtatia.android.io.network.response.ResponseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import stubs.server.CloudApiServer
import unnamed.GlucoseMeasurement
import com.ixtatia.android.mvp.MvpApplication
import unnamed.SaturationMeasurement
import android.os.Looper

/** The export step uploads unsynced measurements through the cloud API's delegate for each kind. */
@RunWith(RobolectricTestRunner::class)
class MeasurementExportTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var server: CloudApiServer
    private lateinit var dao: SaturationDao
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        server = CloudApiServer().start()
        app.setCurrentUserId(USER_ID)
        app.setAccessToken(TOKEN)
        // The dao is created once the user is set, and all saturation tests share it.
        dao = SaturationDao(app)
        // The export workers are made through the app's own worker factory.
        workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
    }

    @After
    fun tearDown() {
        TestWorkManager.uninstall(workManager)
        server.stop()
    }


    /** Runs an export worker as the app enqueues it, and gives its final state. */
    private fun exportToCloud(worker: Class<out ListenableWorker> = SaturationExportWorker::class.java): WorkInfo.State =
        TestWorkManager.runWorker(app, worker)

    private fun storeUnsynced(date: Long) {
        // Every stored measurement has SpO2 97.0 and pulse 70, which is what the upload assertions
        // read back.
        val measurement = SaturationMeasurement(USER_ID, date, "0", 97.0, 70, null, null, 1)
        // The id from the insert must be on the object before shareMeasurement, or the pending
        // mark would not point at the stored row.
        measurement._id = dao.insertMeasurement(measurement)
        dao.shareMeasurement(measurement, PENDING, CLOUD)
    }

    @Test
    fun unsyncedMeasurementIsUploadedAndMarkedSynced() {
        storeUnsynced(1000)

        assertEquals(WorkInfo.State.SUCCEEDED, exportToCloud())

        val uploaded = server.records(TOKEN, "measurements/saturation").single()
        // Both values reach the server as strings, value1 holding SpO2 and value2 holding pulse.
        assertEquals("97.0", uploaded.get("value1").asString)
        assertEquals("70", uploaded.get("value2").asString)
        // After the upload nothing is pending for the cloud and the one row counts as synced.
        assertTrue(dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).isEmpty())
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, SYNCED).size)
    }

    @Test
    fun measurementTheServerAlreadyHoldsCountsAsSynced() {
        // The server record carries only the date and deviceId of the stored measurement and no
        // values.
        server.addRecord(TOKEN, "measurements/saturation", """{"date":"1000","deviceId":"0"}""")
        storeUnsynced(1000)

        exportToCloud()

        // The export adds no second record, yet the local row still counts as synced.
        assertEquals(1, server.records(TOKEN, "measurements/saturation").size)
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, SYNCED).size)
    }

    @Test
    fun refusedUploadStaysPending() {
        // With no token the upload does not reach the token's records; the worker's final state is
        // not checked here, only that the row stays pending.
        app.setAccessToken(null)
        storeUnsynced(1000)

        exportToCloud()

        assertTrue(server.records(TOKEN, "measurements/saturation").isEmpty())
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).size)
    }

    @Test
    fun exportFailsWithoutSignedInUser() {
        storeUnsynced(1000)
        // The user is cleared after the measurement is stored, so there is pending data while no
        // user is signed in.
        app.setCurrentUserId(null)

        // With no signed-in user the worker fails outright, and nothing is uploaded.
        assertEquals(WorkInfo.State.FAILED, exportToCloud())

        assertTrue(server.records(TOKEN, "measurements/saturation").isEmpty())
    }

    @Test
    @Config(shadows = [PlayServicesShadows.Available::class, PlayServicesShadows.Granted::class])
    fun measurementPendingForGoogleFitIsWrittenToFit() {
        // The reading is dated one hour back, and it must come back from Fit with exactly this
        // date.
        val date = System.currentTimeMillis() - 3_600_000
        val measurement = SaturationMeasurement(USER_ID, date, "0", 95.0, 70, null, null, 1)
        measurement._id = dao.insertMeasurement(measurement)
        dao.shareMeasurement(measurement, PENDING, FIT)

        assertEquals(WorkInfo.State.SUCCEEDED, exportToCloud())

        @Suppress("OPT_IN_USAGE")
        val read = GlobalScope.async(Dispatchers.Default) { SaturationGoogleFitDataSource(app).readSamples(USER_ID, 0) }
        // Runs main-looper tasks every 5 ms until the read completes.
        while (!read.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The cast fails if the read returned anything other than Success, and single() fails
        // unless Fit holds exactly one sample.
        val inFit = (runBlocking { read.await() } as ResponseWrapper.Success).data.items.single()
        assertEquals(date, inFit.date)
        assertEquals(95.0, inFit.saturation, 0.0)
        // After the write the Fit copy of the row counts as synced.
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, FIT, SYNCED).size)
    }

    @Test
    fun unsyncedGlucoseMeasurementIsUploadedAndMarkedSynced() {
        val glucoseDao = GlucoseDao(app)
        val measurement = GlucoseMeasurement(USER_ID, 1000, "0", 5.4, null, null, 1, null, null, null, 2)
        measurement.id = glucoseDao.saveMeasurement(measurement)
        // The measurement is marked pending for two destinations at once, the cloud and Samsung
        // Health.
        glucoseDao.updateDestinations(measurement, PENDING, CLOUD, SAMSUNG_HEALTH)

        assertEquals(WorkInfo.State.SUCCEEDED, exportToCloud(BloodGlucoseExportWorker::class.java))

        // The cloud record carries the glucose value as a number under "glucose".
        assertEquals(5.4, server.records(TOKEN, "measurements/glucose").single().get("glucose").asDouble, 0.0)
        assertTrue(glucoseDao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).isEmpty())
        // Samsung Health is not running here, so that copy waits for the next export.
        assertEquals(1, glucoseDao.getMeasurementsBySyncStatus(USER_ID, SAMSUNG_HEALTH, PENDING).size)
    }

    /**
     * Destinations and statuses are separate code sets, so CLOUD and SYNCED both being 0 means
     * different things in different argument places.
     */
    companion object {
        private const val USER_ID = 7L
        private const val TOKEN = "token-7"
        private const val CLOUD = 0
        private const val FIT = 3
        private const val SAMSUNG_HEALTH = 2
        private const val PENDING = 1
        private const val SYNCED = 0
    }
}
