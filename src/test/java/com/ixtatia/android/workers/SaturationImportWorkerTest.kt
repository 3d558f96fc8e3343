/*
 * Runs the SpO2 import worker against a CloudApiServer stub that holds records per access token,
 * with user 7 signed in under that token. The worker is built through the app's worker factory by
 * a test WorkManager. The first test checks the request sequence: the first run fetches the whole
 * history and later runs fetch only changes. The second test uploads local readings through
 * SaturationExportWorker and then checks that a changes import keeps one local row per reading.
 * Rows are read back through SaturationDao.
 */
package com.ixtatia.android.workers

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CloudApiServer
import unnamed.SaturationMeasurement

/** The SpO2 import worker, made through the app's worker factory, downloads the cloud's readings into the local store. */
@RunWith(RobolectricTestRunner::class)
class SaturationImportWorkerTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var server: CloudApiServer
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        // The stub server is started before the user and token are set and before any worker runs,
        // so every request from a worker reaches it.
        server = CloudApiServer().start()
        app.setCurrentUserId(USER_ID)
        app.setAccessToken(TOKEN)
        workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
    }

    @After
    fun tearDown() {
        TestWorkManager.uninstall(workManager)
        // The server is stopped only after the work manager is uninstalled, so no worker is left
        // calling a stopped server.
        server.stop()
    }

    private fun import(): WorkInfo.State =
        TestWorkManager.runWorker(app, SaturationImportWorker::class.java)

    @Test
    fun cloudReadingsAreStoredOnceOverTwoRuns() {
        // Uploaded from another phone before the first run: the first run reads the whole history.
        server.addRecord(TOKEN, "measurements/saturation",
            """{"date":"1000","deviceId":"0","value1":"97.0","value2":"70","source":"1","createDate":1}""")
        assertEquals(WorkInfo.State.SUCCEEDED, import())

        // Uploaded between the runs: the second run reads only the changes since the first.
        server.addRecord(TOKEN, "measurements/saturation",
            """{"date":"2000","deviceId":"0","value1":"95.0","source":"1","createDate":${System.currentTimeMillis() + 60_000}}""")
        assertEquals(WorkInfo.State.SUCCEEDED, import())

        val dao = SaturationDao(app)
        // value1 is read into saturation and value2 into heartRate; the second record carries no
        // value2.
        assertEquals(97.0, dao.getMeasurementsByTimestamp(USER_ID, 1000).single().saturation, 0.0)
        assertEquals(70, dao.getMeasurementsByTimestamp(USER_ID, 1000).single().heartRate)
        assertEquals(95.0, dao.getMeasurementsByTimestamp(USER_ID, 2000).single().saturation, 0.0)
        // The filtered requests must be exactly these two in this order: one full fetch, then one
        // changes fetch, and no further fetch on this path.
        assertEquals(listOf("GET /user/measurements/saturation", "GET /user/measurements/saturation/changes"),
            server.requests().filter { it.startsWith("GET /user/measurements/saturation") })
    }

    /** The oximeter's readings, uploaded, stay one row each after the changes import; another phone's reading comes in. */
    @Test
    fun uploadedReadingsStayOneRowEachAfterTheChangesImport() {
        // The sign-in's import, while the cloud holds nothing; later runs ask for the changes since.
        assertEquals(WorkInfo.State.SUCCEEDED, import())
        val dao = SaturationDao(app)
        // Each triple gives the reading's date, SpO2 value and pulse.
        for ((time, spo2, pulse) in listOf(Triple(1000L, 97.0, 64), Triple(2000L, 95.0, 70))) {
            val reading = SaturationMeasurement(USER_ID, time, "0", spo2, pulse, null, null, 6, null, null, null)
            // The id from the insert is set on the object so that the status update below targets
            // this row.
            reading._id = dao.insertMeasurement(reading)
            dao.updateSyncStatus(reading, 0, 1)
        }
        TestWorkManager.runWorker(app, SaturationExportWorker::class.java)
        // Both local readings must be on the server before the cloud's own new reading is added.
        assertEquals(2, server.records(TOKEN, "measurements/saturation").size)
        server.addRecord(TOKEN, "measurements/saturation",
            """{"date":"3000","deviceId":"0","value1":"96.0","value2":"66","source":"6","createDate":${System.currentTimeMillis()}}""")

        assertEquals(WorkInfo.State.SUCCEEDED, import())
        // Three rows, newest first: the two readings that went up through the export and came back
        // in the changes import keep one row each, and the new reading at 3000 is added.
        assertEquals(listOf(3000L, 2000L, 1000L), dao.getMeasurementsHistory(USER_ID, "measure_date DESC").map { it.date })
    }

    companion object {
        private const val USER_ID = 7L
        private const val TOKEN = "token-7"
    }
}
