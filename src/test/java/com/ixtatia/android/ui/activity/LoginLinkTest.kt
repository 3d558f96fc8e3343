/*
 * Drives the login deep link end to end. The link carries a Base64 JSON token and goes through the
 * manifest to SplashActivity, which signs the user in and opens the main screen only when every
 * credential is there, and otherwise goes on to the sign-in screen. The sign-in starts a sync, so
 * each test puts in its own WorkManager before it runs and takes it out afterwards. After each
 * launch the session is read back through MvpApplication and SessionHelper to check who, if
 * anyone, was signed in and what was stored.
 */
package com.ixtatia.android.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SessionHelper

@RunWith(RobolectricTestRunner::class)
class LoginLinkTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    /**
     * Set by setUp before each test and released in tearDown.
     */
    private lateinit var workManager: WorkManagerImpl

    /** The sync that the sign-in starts goes to a WorkManager of this test only, and stops with it. */
    @Before
    fun setUp() {
        workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
    }

    @After
    fun tearDown() {
        // Waiting on the cancel's result before taking the manager out keeps work from this test
        // from running into the next one.
        workManager.cancelAllWork().result.get()
        TestWorkManager.uninstall(workManager)
    }

    private fun launch(json: String): SplashActivity {
        // NO_WRAP leaves the encoding without line breaks, so the token stays a single query
        // value.
        val token = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://link/login?token=$token"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest sends the link to the launcher.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // Once the resolution is checked, the component is pinned so the splash gets exactly this
        // intent.
        intent.setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash posts its navigation, so the looper must run before anything has been
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    @Test
    fun loginLinkSignsTheUserInAndOpensTheMainScreenOnce() {
        // A complete token: email, access token, expiry, user id and refresh token.
        val splash = launch("""{"email":"ann@mail.example","accessToken":"tok-1","expiresIn":3600,"userId":"u-9","refreshToken":"ref-1"}""")
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The second read is null, so the main screen was started only once.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
        val user = SessionHelper.getUserByEmail(app, "ann@mail.example")
        // The new local user row becomes the current user, the access token is kept on the
        // application, and the refresh token is kept on the user.
        assertEquals(user._id, app.currentUserId)
        assertEquals("tok-1", app.authToken)
        assertEquals("ref-1", user.refreshToken)
    }

    @Test
    fun linkWithoutAllCredentialsSignsNobodyIn() {
        // No expiresIn and no refreshToken here.
        val splash = launch("""{"email":"ann@mail.example","accessToken":"tok-1","userId":"u-9"}""")
        // Nobody signed in: the start goes on to the sign-in screen.
        assertEquals(SignActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertNull(app.currentUserId)
        // Not even a user row is left behind.
        assertNull(SessionHelper.findUserByEmail(app, "ann@mail.example"))
    }

    @Test
    fun linkCutShortSignsNobodyInAndGoesOnToSignIn() {
        // The JSON stops before its closing brace, so it cannot be parsed.
        val splash = launch("""{"email":"ann@mail.example","accessToken":"tok-1"""")
        assertEquals(SignActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertNull(app.currentUserId)
    }
}
