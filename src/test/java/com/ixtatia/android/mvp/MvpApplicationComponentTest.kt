package com.ixtatia.android.mvp

import com.ixtatia.android.io.network.ApiSettings
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.ApplicationModule_ProvideContextFactory
import com.ixtatia.android.mvp.common.injection.ApplicationModule_ProvideRealmConfigFactory
import com.ixtatia.android.mvp.common.injection.ApplicationModule_ProvideRealmFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CloudApiServer

/** Job 1: the application builds its Dagger graph over ApplicationModule, and what it gives works. */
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
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun workerComponentServicesCallTheCloudApiAsTheSignedInUser() {
        app.setAccessToken("token-1")
        server.setSubscriptionActive("token-1", true)

        val component = app.asyncReceiverWorkerComponent
        val body = component.provideSubscriptionStatusService().getSubscriptionStatus().execute().body()!!.string()

        // The server keys its answer by the bearer token that ApplicationModule's interceptor adds.
        assertTrue(body, body.contains("\"active\":true"))
        assertSame(component, app.asyncReceiverWorkerComponent)
    }

    @Test
    fun realmIsOpenedOnTheModulesConfiguration() {
        // The factories wired as the application component wires them.
        val module = ApplicationModule(app)
        val config = ApplicationModule_ProvideRealmConfigFactory.create(module, ApplicationModule_ProvideContextFactory.create(module)).get()
        val realm = ApplicationModule_ProvideRealmFactory.create(module) { config }.get()

        assertSame(config, realm.configuration)
        assertEquals(3L, config.schemaVersion)
    }
}
