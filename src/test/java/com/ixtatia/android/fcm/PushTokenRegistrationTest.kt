/*
 * Checks how a new push token reaches the local server's "devices" records for the signed-in user,
 * and how the "push_registration_pending" flag in the default shared preferences records whether
 * the token still waits. Each test builds the messaging service with Robolectric and calls
 * onNewToken directly, then reads the server through CloudSyncRule. The last test signs up through
 * SignActivity and waits until the server holds a device record under the new auth token, which
 * shows the token that waited while signed out is sent after sign-up.
 */
package com.ixtatia.android.fcm

import android.widget.EditText
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.SignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.firebase.FirebaseTokens

/**
 * The app is made once the cloud API stand-in has started (at the rule's first use of it), so its own
 * push registration is made on it: the app without the test application, whose test hooks make it first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MvpApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushTokenRegistrationTest {

    @get:Rule
    val sync = CloudSyncRule()
    /**
     * A getter rather than a stored property: JUnit builds the test instance before the rule's
     * before() runs, so a property set at construction would ask for the application too early.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun aNewTokenIsStoredOnTheServerForTheSignedInUserOnce() {
        app.setAccessToken("token-9")
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-1")
        // The same token twice: the single record expected below means a repeated token is not
        // registered again.
        service.onNewToken("push-1")

        assertEquals(listOf("push-1"), sync.server.records("token-9", "devices").map { it["token"].asString })
        // Defaults to true, so this passes only if the flag was actually written as false.
        assertEquals(false, prefs.getBoolean("push_registration_pending", true))
    }

    @Test
    fun withoutASignedInUserTheRegistrationWaits() {
        app.setAccessToken(null)
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-1")

        // Defaults to false, so only a stored true passes.
        assertTrue(prefs.getBoolean("push_registration_pending", false))
        // Matches any request path that contains the registration call's name.
        assertTrue(sync.server.requests().none { it.contains("register_for_remote_notification") })
    }

    @Test
    @Config(shadows = [FirebaseTokens::class])
    fun theTokenThatWaitedIsSentOnceAUserSignsUp() {
        app.setAccessToken(null)
        // Firebase hands the new install's token to the service before anyone has signed in.
        val token = FirebaseMessaging.getInstance().token.result
        Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get().onNewToken(token)

        val sign = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        sign.requireViewById<EditText>(R.id.email_input).setText("ann@example.com")
        sign.requireViewById<EditText>(R.id.password_input).setText("secret")
        sign.requireViewById<android.view.View>(R.id.sign_up_button).performClick()
        // A lambda, so every call reads the current auth token; before sign-up authToken is null
        // and orEmpty turns that into an empty list.
        val sent = { app.authToken?.let { sync.server.records(it, "devices") }.orEmpty() }
        // The sign-up and the registration it starts finish after the click returns, so the test
        // keeps idling until the server holds a record.
        idleUntil { sent().isNotEmpty() }

        assertEquals(listOf(token), sent().map { it["token"].asString })
        assertEquals(false, prefs.getBoolean("push_registration_pending", true))
    }
}
