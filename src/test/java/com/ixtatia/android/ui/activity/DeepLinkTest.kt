/*
 * Checks where the share-data deep link and the pending send-history flag take the user. Each test
 * opens MainActivity or SplashActivity with an intent and reads the next activity it started.
 * Sign-in state and the flag are set through MvpApplication before the screen opens. The flag is
 * set when the link arrives before anyone signs in, is consumed once the send history opens, and
 * needs a signed-in user.
 */
package com.ixtatia.android.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /**
     * A getter rather than a stored value, so each access reads the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /**
     * Builds MainActivity from the intent that createDeepLinkIntent makes for the link, where null
     * means no link, and takes it through setup to resumed; callers then read what it started.
     */
    private fun openMain(link: String?) =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createDeepLinkIntent(app, link)).setup().get()

    @Test
    fun shareDataLinkOpensSendHistoryForTheSignedInUser() {
        app.setCurrentUserId(7L)
        val next = shadowOf(openMain("exampleapp://sharedata")).nextStartedActivity
        assertEquals(SendHistoryActivity::class.java.name, next.component?.className)
        // The -1L default makes a missing user id fail the comparison instead of passing
        // unnoticed.
        assertEquals(7L, next.getLongExtra(SendHistoryActivity.EXTRA_USER_ID, -1L))
        // Building the send history with the very intent that was started checks that the screen
        // can start from it.
        Robolectric.buildActivity(SendHistoryActivity::class.java, next).setup()
    }

    @Test
    fun theShareDataLinkReachesSendHistoryFromTheLauncher() {
        // The BROWSABLE category makes the intent match what a browser sends, so the manifest's
        // routing is what gets checked.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://sharedata")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Each call builds a fresh splash and idles the main looper so navigation it posted has
        // run, then pops the next started intent.
        val start = { shadowOf(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get())
            .also { shadowOf(Looper.getMainLooper()).idle() }.nextStartedActivity }

        // Nobody signed in: the sign-in comes first and the link waits for the main screen.
        assertEquals(SignActivity::class.java.name, start().component?.className)
        // The link is kept as a pending flag on the application.
        assertTrue(app.shouldShowSendHistory())
        // The flag is cleared so that the second half checks the link travelling as an extra to
        // the main screen, not the flag.
        app.setShouldShowSendHistory(false)

        app.setCurrentUserId(7L)
        val main = start()
        // The splash forwards the link unchanged under EXTRA_DEEP_LINK.
        assertEquals("exampleapp://sharedata", main.getStringExtra(MainActivity.EXTRA_DEEP_LINK))
        val next = shadowOf(Robolectric.buildActivity(MainActivity::class.java, main).setup().get()).nextStartedActivity
        assertEquals(SendHistoryActivity::class.java.name, next.component?.className)
    }

    @Test
    fun pendingSendHistoryOpensOnceAndNeedsASignedInUser() {
        app.setShouldShowSendHistory(true)
        // The flag alone, with no user signed in, opens nothing.
        assertNull(shadowOf(openMain(null)).nextStartedActivity)

        app.setCurrentUserId(7L)
        assertEquals(SendHistoryActivity::class.java.name, shadowOf(openMain(null)).nextStartedActivity.component?.className)
        // Opening the send history consumes the flag.
        assertFalse(app.shouldShowSendHistory())
        // With the flag consumed, an unrelated link starts nothing.
        assertNull(shadowOf(openMain("exampleapp://other")).nextStartedActivity)
    }
}
