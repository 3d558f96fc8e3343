/*
 * Starts the app the way the launcher does and checks that the splash screen hands over to the
 * main screen and finishes. A second test checks that a tab intent selects its tab. The splash
 * needs a current user whose what's-new flag is already set.
 */
package com.ixtatia.android.ui.activity

import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.runBlocking
import unnamed.WhatsNewPreferences
import org.robolectric.RuntimeEnvironment
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is MvpApplication)
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(1L)
        // Marks what's-new as shown for user 1, so the splash goes on to the main screen.
        runBlocking { WhatsNewPreferences(app, 1L).setShown(true) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The launcher reads the what's-new flag on the IO dispatcher before it moves on.
        repeat(300) { if (shadowOf(splash).peekNextStartedActivity() == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // The intent the splash started is passed on, so the main screen opens as the splash
        // asked.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertFalse(main.isFinishing)
    }

    @Test
    fun tabIntentSelectsTheTab() {
        val context = RuntimeEnvironment.getApplication()
        val intent: Intent = MainActivity.createTabIntent(context, 42)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The selected tab id is kept on the application and read from there.
        assertEquals(42, MvpApplication.get(context).currentTabId)
    }
}
