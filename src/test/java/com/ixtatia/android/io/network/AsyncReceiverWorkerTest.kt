/*
 * Runs AsyncReceiverWorker against the local server, using the WorkManager that CloudSyncRule
 * installs. The tests check the final WorkInfo state, the subscribed flag kept by the
 * SubscriptionManager, and the requests the server logged. setUp sets the user id for every test,
 * and each test sets a token only when it wants the server to accept the request.
 */
package com.ixtatia.android.io.network

import android.os.Looper
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixtatia.android.io.network.request.ReportsRequestHandler
import com.ixtatia.android.io.network.request.SubscriptionStatusRequestHandler
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AsyncReceiverWorkerTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setCurrentUserId(USER_ID)
    }

    /**
     * Enqueues the data under a fresh tag, then polls up to 200 times at 25 ms, idling the main
     * looper each time, which is about 5 s. It returns the first finished state it sees.
     */
    private fun run(data: Data): WorkInfo.State {
        // A random tag means the lookup by tag sees only this enqueue and not work left over from
        // earlier calls.
        val tag = UUID.randomUUID().toString()
        AsyncReceiverWorker.enqueueAndObserve(app, data, tag)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().singleOrNull()?.state
            if (state != null && state.isFinished) return state
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish: " + WorkManager.getInstance(app).getWorkInfosByTag(tag).get())
    }

    /**
     * Builds a new manager on every call; it reads the flag the worker stored.
     */
    private fun subscribed() = SubscriptionManagerModule().provideSubscriptionManager(app).isSubscribed

    @Test
    fun subscriptionStatusIsDownloadedFromTheServer() {
        app.setAccessToken(TOKEN)
        server.setSubscriptionActive(TOKEN, true)

        val state = run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID))

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertTrue(subscribed())
        // The log holds exactly one request, so the check made no other call.
        assertEquals(listOf("GET /user/subscription/status"), server.requests())
    }

    @Test
    fun serverStaysUnsubscribedUnlessSet() {
        app.setAccessToken(TOKEN)
        // The local flag starts true while the server's status is left unset, so the successful
        // check must turn it off.
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)

        assertEquals(WorkInfo.State.SUCCEEDED, run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID)))
        assertFalse(subscribed())
    }

    @Test
    fun refusedRequestFailsAndKeepsTheLastKnownStatus() {
        // No token: the server refuses the request.
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)

        assertEquals(WorkInfo.State.FAILED, run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID)))
        // A failed request leaves the stored flag as it was.
        assertTrue(subscribed())
    }

    @Test
    fun unknownRequestTypeFails() {
        app.setAccessToken(TOKEN)
        // An unknown request type fails the work before any request reaches the server.
        assertEquals(WorkInfo.State.FAILED, run(AsyncReceiverWorker.createInputData(-5, USER_ID)))
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun reportsAreNotAskedForWithoutASubscription() {
        app.setAccessToken(TOKEN)
        // Without a stored subscription the reports request fails and nothing is sent.
        assertEquals(WorkInfo.State.FAILED, run(ReportsRequestHandler.createSyncReportsData(USER_ID)))
        assertTrue(server.requests().isEmpty())
    }

    companion object {
        private const val USER_ID = 7L
        private const val TOKEN = "token-7"
    }
}
