package com.ixtatia.android.fcm

import android.content.Context
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private val prefs get() = app.getSharedPreferences("com.ixtatia.android.fcm", Context.MODE_PRIVATE)

    @Test
    fun aNewTokenIsStoredOnTheServerForTheSignedInUserOnce() {
        app.setAccessToken("token-9")
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-1")
        service.onNewToken("push-1")

        assertEquals(listOf("push-1"), sync.server.records("token-9", "devices").map { it["token"].asString })
        assertEquals(false, prefs.getBoolean("push_registration_pending", true))
    }

    @Test
    fun withoutASignedInUserTheRegistrationWaits() {
        app.setAccessToken(null)
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-1")

        assertTrue(prefs.getBoolean("push_registration_pending", false))
        assertTrue(sync.server.requests().none { it.contains("register_for_remote_notification") })
    }
}
