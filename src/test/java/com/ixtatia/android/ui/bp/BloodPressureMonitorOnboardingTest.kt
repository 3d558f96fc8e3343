package com.ixtatia.android.ui.bp

import android.app.Activity
import android.view.View
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.screenTexts
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.SessionHelper
import unnamed.UserEntity

/** A blood pressure monitor paired from the profile tab's row measures on the measurements tab. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureMonitorOnboardingTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun noDevice() = Devices.clear()

    @Test
    fun theMonitorPairedFromTheProfileRowGivesItsReadingToTheMeasurementsTab() {
        Devices.set("bpmonitor", "128/82/64")
        val monitor = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = "bp-token"; userId = "member-7" })
        val user = SessionHelper.getUserByEmail(app, "ann@example.com")._id
        app.setCurrentUserId(user)
        app.setAccessToken("bp-token")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        idleUntil { main.findViewById<View>(R.id.text_view_setup_blood_pressure) != null }
        main.requireViewById<View>(R.id.text_view_setup_blood_pressure).performClick()
        val setUp = Robolectric.buildActivity(OnboardBloodPressureActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The screen stores the monitor held close and closes two seconds after it connected.
        idleUntil { setUp.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setUp).resultCode)
        assertEquals(monitor.address(), BloodPressureSettingsStorage(app).deviceMacAddress)

        // The measurements tab it opens connects to the stored monitor, stores its reading and shows it.
        val tab = Robolectric.buildActivity(MainActivity::class.java, shadowOf(setUp).nextStartedActivity).setup().get()
        idleUntil { tab.window.decorView.screenTexts().contains("128/82, 64 bpm") && MeasurementHelper.BloodPressure.getLastMeasurement(app, user) != null }
        assertTrue(tab.window.decorView.screenTexts().toString(), tab.window.decorView.screenTexts().contains("128/82, 64 bpm"))
        // Stored, and still there once the measurement sync it starts has run (the user has the cloud's id).
        cloud.runEnqueuedWork()
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(app, user)
        assertEquals(listOf(128, 82, 64), listOf(stored.sys, stored.dia, stored.pulse))
    }
}
