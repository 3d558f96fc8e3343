package com.ixtatia.android.io.network.request

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CloudApiServer
import unnamed.DeepLinkHandler
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class MeasurementsSyncTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server
    private var user = 0L

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
        user = UserEntity().apply { email = "me@example.com"; userId = "member-7" }.also { SessionHelper.addUser(app, it) }._id
        server.addRecord(TOKEN, "measurements/bp", """{"sys":118,"dia":76,"pulse":64,"measureDate":$HELD_TIME,"deviceId":"cuff-1"}""")
    }

    private fun runEnqueuedWork(): List<WorkInfo> = TestWorkManager.runEnqueuedWork(app)

    private fun addMeasurement(sys: Int, time: Long = HELD_TIME + 60_000) = MeasurementHelper.BloodPressure.addMeasurement(app, user,
        BPMeasurement().apply { this.sys = sys; dia = 80; pulse = 70; measureDate = Date(time); deviceId = "cuff-1" }, true)

    /** (sys, sync_status) of the user's stored blood pressure rows, by sys. */
    private fun storedRows(): List<Pair<Int, Int>> =
        app.contentResolver.query(MeasurementHelper.BloodPressure.buildMeasurementsUri(user), null, null, null, "sys")!!.use {
            generateSequence { if (it.moveToNext()) it.getInt(it.getColumnIndexOrThrow("sys")) to it.getInt(it.getColumnIndexOrThrow("sync_status")) else null }.toList()
        }

    @Test
    fun aNewMeasurementIsUploadedAndTheServersAreDownloaded() {
        addMeasurement(132)
        runEnqueuedWork()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED),
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncMeasurements").get().map { it.state })

        assertEquals(listOf(118, 132), server.records(TOKEN, "measurements/bp").map { it.get("sys").asInt })
        assertEquals(HELD_TIME + 60_000, server.records(TOKEN, "measurements/bp")[1].get("measureDate").asLong)
        assertEquals(listOf(118 to 0, 132 to 0), storedRows())
        assertEquals(listOf("POST /user/measurements/bp", "GET /user/measurements"),
            server.requests().filter { it.contains("/measurements") })
    }

    @Test
    fun aRefusedUploadStaysPendingAndNothingIsDownloaded() {
        app.setAccessToken("")
        addMeasurement(132)
        runEnqueuedWork()

        assertEquals(listOf(118), server.records(TOKEN, "measurements/bp").map { it.get("sys").asInt })
        assertEquals(listOf(132 to 1), storedRows())
        assertEquals(listOf("POST /user/measurements/bp"), server.requests())
    }

    @Test
    fun aReadingTheServerHoldsStopsNoLaterUploadAndUploadsAreNotDownloadedAgain() {
        // The server holds the first reading already: it is no longer sent, and the next goes out.
        addMeasurement(118, HELD_TIME)
        addMeasurement(132)
        runEnqueuedWork()
        syncAgain()
        assertEquals(listOf(118, 132), server.records(TOKEN, "measurements/bp").map { it.get("sys").asInt })

        // A later sync uploads a reading, then downloads the changes since the last sync.
        addMeasurement(140, HELD_TIME + 120_000)
        syncAgain()
        assertEquals(listOf(118 to 0, 132 to 0, 140 to 0), storedRows())
        // Each save asks for a sync, which runs after the one before it: one full download, then changes only.
        val downloads = server.requests().filter { it.startsWith("GET") }
        assertEquals(listOf("GET /user/measurements") + List(maxOf(1, downloads.size - 1)) { "GET /user/measurements/changes" }, downloads)
    }

    @Test
    fun aReadingSavedWhileASyncRunsGoesUpAfterIt() {
        // The server is held while the first reading's sync waits for its answer; the second is saved then.
        synchronized(server) {
            addMeasurement(132)
            idleUntil { Thread.getAllStackTraces().any { (thread, stack) -> thread.state == Thread.State.BLOCKED && stack.any { it.className == CloudApiServer::class.java.name } } }
            addMeasurement(140, HELD_TIME + 120_000)
        }
        runEnqueuedWork()
        assertEquals(listOf(118, 132, 140), server.records(TOKEN, "measurements/bp").map { it.get("sys").asInt })
    }

    @Test
    fun aReadingQueuedForOneUserGoesToItsAccountAfterAnotherSignsIn() {
        SessionHelper.updateUser(app, "me@example.com", TOKEN, 3600, "member-7", "refresh-7")
        // The reading's sync waits behind one held at the server while another user signs in (no sign-out).
        synchronized(server) {
            addMeasurement(132)
            idleUntil { Thread.getAllStackTraces().any { (thread, stack) -> thread.state == Thread.State.BLOCKED && stack.any { it.className == CloudApiServer::class.java.name } } }
            addMeasurement(141, HELD_TIME + 120_000)
            DeepLinkHandler.saveUser(app, "other@example.com", OTHER_TOKEN, 3600, "member-9", "refresh-9")
        }
        runEnqueuedWork()
        assertEquals(listOf(118, 132, 141), server.records(TOKEN, "measurements/bp").map { it.get("sys").asInt })
        assertEquals(emptyList<Int>(), server.records(OTHER_TOKEN, "measurements/bp").map { it.get("sys").asInt })
    }

    /** (sync_attempts, sync_status) of the user's stored weight rows. */
    private fun weightRows(): List<Pair<Int, Int>> =
        app.contentResolver.query(MeasurementHelper.Weight.buildMeasurementsUri(user), null, null, null, null)!!.use {
            generateSequence { if (it.moveToNext()) it.getInt(it.getColumnIndexOrThrow("sync_attempts")) to it.getInt(it.getColumnIndexOrThrow("sync_status")) else null }.toList()
        }

    private fun syncAgain() {
        MeasurementHelper.requestMeasurementsSync(app, user)
        runEnqueuedWork()
    }

    @Test
    fun aWeightTheServerRefusesFiveTimesIsNoLongerSent() {
        // A weight without its time is refused.
        MeasurementHelper.Weight.addMeasurement(app, user, WeightMeasurement().apply { weight = 71f; deviceId = "scale-1" }, true)
        runEnqueuedWork()
        repeat(3) { syncAgain() }
        assertEquals(listOf(4 to 1), weightRows())

        syncAgain()
        assertEquals(listOf(5 to 0), weightRows())
        syncAgain()
        assertEquals(5, server.requests().count { it == "POST /user/measurements/weight" })
    }

    @Test
    fun aWeightAddedOnTheServerSinceTheLastSyncIsStoredFromTheChanges() {
        // The first sync downloads everything; the weighing added on the server after it comes with the changes.
        syncAgain()
        server.addRecord(TOKEN, "measurements/weight", """{"weight":72.5,"measureDate":$HELD_TIME,"deviceId":"scale-1","createDate":${System.currentTimeMillis()}}""")
        syncAgain()
        assertEquals(listOf(72.5f), WeightMeasurementsProvider.getAllMeasurements(app, user).map { it.weight })
        assertEquals(listOf("GET /user/measurements", "GET /user/measurements/changes"), server.requests().filter { it.startsWith("GET") })
    }

    companion object {
        private const val TOKEN = "token-7"
        private const val OTHER_TOKEN = "token-9"
        private const val HELD_TIME = 1_700_000_000_000L
    }
}
