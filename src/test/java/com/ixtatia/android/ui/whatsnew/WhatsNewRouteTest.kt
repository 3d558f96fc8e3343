/*
 * Follows the launch route under Robolectric. SplashActivity, opened from a notification with user
 * 7 signed in, starts WhatsNewActivity. Its next button pages on until it shows the done label,
 * then starts MainActivity with the notification flag carried over. Once WhatsNewPreferences
 * records the screen as shown, a plain launch goes straight to MainActivity.
 */
package com.ixtatia.android.ui.whatsnew

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.activity.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WhatsNewPreferences

@RunWith(RobolectricTestRunner::class)
class WhatsNewRouteTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /** The screens decide after a preferences read or write on the IO dispatcher. */
    private fun await(done: () -> Boolean) {
        // Up to 300 rounds, each draining the main looper and sleeping 10 ms so work on the IO
        // dispatcher can finish; about 3 s without success throws.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun started(activity: Activity): Intent {
        // peek leaves the intent in the queue so the wait can look again. nextStartedActivity then
        // takes it off, so a later call sees only a newer start.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherShowsWhatsNewOnceThenLeadsOnToTheNotificationTarget() {
        app.setCurrentUserId(7L)
        val launch = Intent(app, SplashActivity::class.java).putExtra(MainActivity.EXTRA_FROM_NOTIFICATION, true)
        val whatsNewIntent = started(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
        assertEquals(WhatsNewActivity::class.java.name, whatsNewIntent.component?.className)

        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java, whatsNewIntent).setup().get()
        val next = whatsNew.findViewById<Button>(R.id.next_button)!!
        // Two clicks reach the last page, where the button reads the done label; the third click
        // leaves the screen.
        repeat(2) { next.performClick() }
        assertEquals(whatsNew.getString(R.string.base_onboarding_done_btn), next.text.toString())
        next.performClick()
        val main = started(whatsNew)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.getBooleanExtra(MainActivity.EXTRA_FROM_NOTIFICATION, false))
        assertTrue(whatsNew.isFinishing)

        // The second launch must come after the shown flag is written, else it could still find it
        // unset.
        await { runBlocking { WhatsNewPreferences(app, 7L).isShown() } }
        val again = started(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(MainActivity::class.java.name, again.component?.className)
    }
}
