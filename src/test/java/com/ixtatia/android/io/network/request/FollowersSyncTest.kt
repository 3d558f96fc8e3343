/*
 * Checks follower sync through CloudSyncRule's WorkManager. DataHelper.FollowerHelper invites or
 * deletes a follower locally and requests an update; the work then sends each change and fetches
 * the list again. Tests compare the server's "followers" records, the number of rows still waiting
 * for sync, the stored rows and the server's request log. The last test enqueues a followings
 * update and checks the stored followings with their approval.
 */
package com.ixtatia.android.io.network.request

import androidx.work.WorkInfo
import com.ixtatia.android.io.network.AsyncReceiverWorker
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
import com.ixtatia.android.provider.DataHelper

@RunWith(RobolectricTestRunner::class)
class FollowersSyncTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        // USER is the key for the local follower and following queries.
        app.setAccessToken(TOKEN)
        app.setCurrentUserId(USER)
    }

    /**
     * Uses TestWorkManager's version, which returns every work item, so the all-SUCCEEDED checks
     * also cover work from earlier rounds.
     */
    private fun runEnqueuedWork(): List<WorkInfo> = TestWorkManager.runEnqueuedWork(app)

    /**
     * First: the number of followers still waiting for sync, with the cursor closed by use.
     * Second: the follower rows parsed for USER.
     */
    private fun followers() = DataHelper.FollowerHelper.getFollowersForSync(app, null).use { it.count } to
        app.contentResolver.query(DataHelper.FollowerHelper.getFollowersLoader(app, USER, null).uri, null, null, null, null)!!
            .use { DataHelper.FollowerHelper.parseFollowerList(it) }

    @Test
    fun anInvitedFollowerIsSentFetchedAndRemoved() {
        DataHelper.FollowerHelper.inviteFollower(app, USER, "friend@example.com")
        DataHelper.FollowerHelper.requestFollowerUpdate(app)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        // The server keeps a new invitation as PENDING.
        assertEquals("PENDING", server.records(TOKEN, "followers").single().get("accessStatus").asString)
        val (pending, stored) = followers()
        assertEquals(0, pending)
        // PENDING is stored as 0; the followings test shows APPROVED stored as 1.
        assertEquals(listOf("friend@example.com" to 0), stored.map { it.friendEmail to it.accessStatus })

        DataHelper.FollowerHelper.deleteFollower(app, USER, stored.single())
        DataHelper.FollowerHelper.requestFollowerUpdate(app)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertTrue(server.records(TOKEN, "followers").isEmpty())
        assertTrue(followers().second.isEmpty())
        // Each round sends its change and then fetches the list.
        assertEquals(listOf("POST /user/followers/invite", "GET /user/followers", "POST /user/followers/delete", "GET /user/followers"),
            server.requests())
    }

    @Test
    fun aRefusedInvitationStaysPendingAndNothingIsFetched() {
        // An approved follower held by the server; since no fetch happens, it never reaches the
        // local rows.
        server.addRecord(TOKEN, "followers", """{"recipientEmail":"old@example.com","accessStatus":"APPROVED"}""")
        DataHelper.FollowerHelper.inviteFollower(app, USER, "friend@example.com")
        // An empty token makes the server refuse the invitation, and the fetch is then not
        // attempted.
        app.setAccessToken("")
        DataHelper.FollowerHelper.requestFollowerUpdate(app)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.FAILED })
        assertEquals(listOf("POST /user/followers/invite"), server.requests())
        assertEquals(listOf("friend@example.com"), followers().second.map { it.friendEmail })
        // The invitation is still counted as waiting for sync.
        assertEquals(1, followers().first)
    }

    @Test
    fun followingsAreFetchedWithTheirApproval() {
        server.addRecord(TOKEN, "followings", """{"ownerEmail":"mom@example.com","accessStatus":"APPROVED"}""")
        server.addRecord(TOKEN, "followings", """{"ownerEmail":"dad@example.com","accessStatus":"PENDING"}""")
        // Enqueued directly with the data FollowingRequestHandler builds, with no local change
        // first.
        AsyncReceiverWorker.enqueue(app, FollowingRequestHandler.createUpdateFollowingsIntent(app))
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        // The followings URI for USER, built by hand from the users/USER/followings path.
        val uri = android.net.Uri.parse("content://com.ixtatia.android").buildUpon().appendPath("users").appendPath("$USER").appendPath("followings").build()
        val stored = app.contentResolver.query(uri, null, null, null, null)!!.use { DataHelper.FollowingHelper.parseFollowingList(it) }
        // Compared as a set, so the order of stored rows doesn't matter; APPROVED maps to 1 and
        // PENDING to 0.
        assertEquals(setOf("mom@example.com" to 1, "dad@example.com" to 0), stored.map { it.friendEmail to it.accessStatus }.toSet())
    }

    companion object {
        private const val USER = 3L
        private const val TOKEN = "token-3"
    }
}
