package com.ixtatia.android.io.network

import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.io.network.request.ReportsRequestHandler
import com.ixtatia.android.io.network.request.SubscriptionStatusRequestHandler
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.workers.ChildWorkerFactory
import com.ixtatia.android.workers.DranevikWorkerFactory
import com.ixtatia.android.mvp.common.injection.NetworkTestApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import java.util.UUID
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.server.CloudApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApplication::class)
class AsyncReceiverWorkerTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var server: CloudApiServer
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        server = CloudApiServer().start()
        // Workers are made through the app's worker factory, as the worker component maps them.
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(factories))
        app.setCurrentUserId(USER_ID)
    }

    @After
    fun tearDown() {
        TestWorkManager.uninstall(workManager)
        server.stop()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun run(data: Data): WorkInfo.State {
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

    private fun subscribed() = SubscriptionManagerModule().provideSubscriptionManager(app).isSubscribed

    @Test
    fun subscriptionStatusIsDownloadedFromTheServer() {
        app.setAccessToken(TOKEN)
        server.setSubscriptionActive(TOKEN, true)

        val state = run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID))

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertTrue(subscribed())
        assertEquals(listOf("GET /user/subscription/status"), server.requests())
    }

    @Test
    fun serverStaysUnsubscribedUnlessSet() {
        app.setAccessToken(TOKEN)
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)

        assertEquals(WorkInfo.State.SUCCEEDED, run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID)))
        assertFalse(subscribed())
    }

    @Test
    fun refusedRequestFailsAndKeepsTheLastKnownStatus() {
        // No token: the server refuses the request.
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)

        assertEquals(WorkInfo.State.FAILED, run(SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(USER_ID)))
        assertTrue(subscribed())
    }

    @Test
    fun unknownRequestTypeFails() {
        app.setAccessToken(TOKEN)
        assertEquals(WorkInfo.State.FAILED, run(AsyncReceiverWorker.createInputData(-5, USER_ID)))
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun reportsAreNotAskedForWithoutASubscription() {
        app.setAccessToken(TOKEN)
        assertEquals(WorkInfo.State.FAILED, run(ReportsRequestHandler.createSyncReportsData(USER_ID)))
        assertTrue(server.requests().isEmpty())
    }

    companion object {
        private const val USER_ID = 7L
        private const val TOKEN = "token-7"
    }
}
