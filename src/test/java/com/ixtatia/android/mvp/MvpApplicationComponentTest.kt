package com.ixtatia.android.mvp

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ixtatia.android.ui.thermometer.QMDMeasurementsFragment
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CloudApiServer

/** The application builds its Dagger graph over ApplicationModule, and what it gives works. */
@RunWith(RobolectricTestRunner::class)
class MvpApplicationComponentTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var server: CloudApiServer

    @Before
    fun setUp() {
        server = CloudApiServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun workerComponentServicesCallTheCloudApiAsTheSignedInUser() {
        app.setAccessToken("token-1")
        server.setSubscriptionActive("token-1", true)

        val component = app.asyncReceiverWorkerComponent
        val body = component.provideSubscriptionStatusService().getSubscriptionStatus().execute().body()!!.string()

        // The server keys its answer by the bearer token that ApplicationModule's interceptor adds.
        assertTrue(body, body.contains("\"active\":true"))
    }

    @Test
    fun theStartBuildsTheApplicationComponentOnceAndItsScreensShareItsGoogleFitRepository() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = QMDMeasurementsFragment()
        val second = QMDMeasurementsFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(first, "first").setMaxLifecycle(first, Lifecycle.State.CREATED)
            .add(second, "second").setMaxLifecycle(second, Lifecycle.State.CREATED)
            .commitNow()

        assertSame(first.googleFitRepository, second.googleFitRepository)
    }
}
