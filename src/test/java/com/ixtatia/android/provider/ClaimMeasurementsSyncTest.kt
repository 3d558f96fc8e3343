/*
 * Robolectric tests of the claim-measurement sync. Guest measurements are seeded on the test
 * server and fetched into local rows by the sync work. They are then claimed, dismissed or removed
 * locally, and the next run of queued work pushes each change. server.requests() lets the first
 * test check the exact order of calls, in which every upload is followed by a fresh GET.
 */
package com.ixtatia.android.provider

import androidx.work.WorkInfo
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClaimMeasurementsSyncTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
    }

    /**
     * Runs every enqueued WorkManager job and returns their final WorkInfo, so each step can
     * require that all of them succeeded.
     */
    private fun runEnqueuedWork(): List<WorkInfo> = TestWorkManager.runEnqueuedWork(app)

    /**
     * Seeds one guest measurement and returns its server id; minutesAgo sets both the
     * measurementId suffix and the time, e.g. 10 gives "m10" and a time 600,000 ms before now.
     */
    private fun guest(name: String, minutesAgo: Int) = server.addRecord(TOKEN, "claim_measurements",
        """{"measurementId":"m$minutesAgo","fullName":"$name","deviceId":"scale-1","data1":"71.5","time":${System.currentTimeMillis() - minutesAgo * 60_000L}}""")

    @Test
    fun guestMeasurementsAreFetchedClaimedDismissedAndRemoved() {
        val claimed = guest("Guest 1", 10).toInt()
        val dismissed = guest("Guest 2", 20).toInt()
        ClaimMeasurementDao.syncClaimMeasurements(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        // The local ids equal the server ids returned by guest, which the later PUT and DELETE
        // paths also use.
        assertEquals(listOf(claimed, dismissed), ClaimMeasurementDao.getRecentGuestMeasurements(app, USER).map { it.id }.sorted())

        // Dismissing sends nothing on its own: the request list below has no call for it.
        ClaimMeasurementDao.dismissClaimMeasurements(app, USER, listOf(dismissed))
        assertTrue(ClaimMeasurementDao.updateClaimMeasurement(app, USER, claimed, "me@example.com"))
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals("me@example.com", server.records(TOKEN, "claim_measurements").first().get("fullName").asString)
        // The dismissed guest measurement stays dismissed when the list is fetched again.
        assertTrue(ClaimMeasurementDao.getRecentGuestMeasurements(app, USER).isEmpty())
        // Both rows stay in the full list, so dismissing only hides a row from the guest list.
        assertEquals(2, ClaimMeasurementDao.getRecentMeasurements(app, USER, null).size)

        val time = ClaimMeasurementDao.getRecentMeasurements(app, USER, null).single { it.id == dismissed }.time.time
        // Marking the dismissed row by its time is what leads to the DELETE below.
        assertTrue(ClaimMeasurementDao.updateSyncStatusByTime(app, USER, time))
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(listOf(claimed), server.records(TOKEN, "claim_measurements").map { it.get("id").asInt })
        assertEquals(listOf("GET /user/claim_measurements", "PUT /user/claim_measurements/$claimed", "GET /user/claim_measurements",
            "DELETE /user/claim_measurements/$dismissed", "GET /user/claim_measurements"), server.requests())
    }

    @Test
    fun aFailedClaimKeepsItPendingAndFetchesNothing() {
        val claimed = guest("Guest 1", 10).toInt()
        ClaimMeasurementDao.syncClaimMeasurements(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        guest("Guest 2", 5)
        // Guest 2 reaches the server only after the first fetch, and the empty token makes the
        // next run fail.
        app.setAccessToken("")

        ClaimMeasurementDao.updateClaimMeasurement(app, USER, claimed, "me@example.com")
        assertTrue(runEnqueuedWork().last().state == WorkInfo.State.FAILED)
        assertEquals(1, ClaimMeasurementDao.getPendingMeasurements(app, USER, null)!!.use { it.count })
        // Still one row: the failed run fetched nothing, so Guest 2 never arrived locally.
        assertEquals(1, ClaimMeasurementDao.getRecentMeasurements(app, USER, null).size)
    }

    companion object {
        private const val USER = 3L
        private const val TOKEN = "token-3"
    }
}
