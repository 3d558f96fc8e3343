package com.ixtatia.android.ui.activity

import android.content.Intent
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertFalse(main.isFinishing)
    }

    @Test
    fun tabIntentSelectsTheTab() {
        val context = RuntimeEnvironment.getApplication()
        val intent: Intent = MainActivity.createTabIntent(context, 42)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertEquals(42, MvpApplication.get(context).currentTabId)
    }
}
