/*
 * Robolectric tests of the arm cuff onboarding run against stub Bluetooth devices. Each test may
 * register a cuff reading in Devices, attaches BleRadio, opens the onboarding and follows its
 * title from step to step. Service work is driven by hand through StartedServices.run and main
 * looper idling. The teardown stops the services and clears the stubs so that no cuff carries over
 * into the next test. One test first connects the cuff through MobileDeviceFactory, then expects
 * the onboarding to move past plugging in.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.ui.activity.BPMeasureActivity
import com.dranevik.ble.bpcollector.mobiledevice.DevicePreferences
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.devices.BleRadio
import stubs.devices.Devices

/** The cuff's onboarding pairs it, reads its battery and leads to the first measurement; a cuff out of reach is reported. */
@RunWith(RobolectricTestRunner::class)
class Arm2OnBoardingActivityTest {

    @After
    fun tearDown() {
        // Stops the services the test started and clears the stub devices, so each test begins
        // with no cuff in reach.
        StartedServices.stopAll()
        Devices.clear()
    }

    private fun Arm2OnBoardingActivity.title() = findViewById<TextView>(R.id.base_onboarding_title)!!.text.toString()

    /**
     * Clicks the main button and runs the main looper, so the next step is shown before the title
     * is read.
     */
    private fun Arm2OnBoardingActivity.press() {
        findViewById<Button>(R.id.btn_start)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Up to 600 rounds, each running started services, advancing the main looper by 100 ms and
     * sleeping 2 ms. It returns on a match and otherwise falls through, leaving the caller's
     * assertion to fail.
     */
    private fun Arm2OnBoardingActivity.awaitTitle(title: Int) {
        for (step in 0 until 600) {
            if (title() == getString(title)) return
            StartedServices.run()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    /**
     * A non-null reading is registered in Devices under cuff; with null nothing is set, and any
     * earlier registration stays.
     */
    private fun start(reading: String?): Arm2OnBoardingActivity {
        if (reading != null) Devices.set("cuff", reading)
        BleRadio.attach()
        val activity = Robolectric.buildActivity(Arm2OnBoardingActivity::class.java,
            Arm2OnBoardingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Every run first reaches the plug-in step and presses on from there.
        activity.awaitTitle(R.string.arm2_onboarding_plug_in)
        activity.press()
        return activity
    }

    @Test
    fun thePairedCuffsBatteryLeadsToWearingItAndTheFirstMeasurement() {
        val activity = start("128/82/64")
        activity.awaitTitle(R.string.arm2_onboarding_wear)
        assertEquals(activity.getString(R.string.arm2_onboarding_wear), activity.title())
        // From the wearing step, one press leads to the first-measurement step, and the next one
        // starts BPMeasureActivity.
        activity.press()
        assertEquals(activity.getString(R.string.arm2_onboarding_first_measurement), activity.title())
        activity.press()
        assertEquals(BPMeasureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCuffTheHomePageConnectedGoesOnFromPluggingIn() {
        val app = RuntimeEnvironment.getApplication()
        Devices.set("cuff", "128/82/64")
        BleRadio.attach()
        // The home page connects the cuff in reach; the device list's arm choice then opens the onboarding.
        MobileDeviceFactory(app).scanAndConnect(Handler(Looper.getMainLooper()), "DranevikARM 2", null)
        // Runs services and the main looper for up to 600 rounds of 100 ms, stopping once
        // DevicePreferences reports state 11.
        for (step in 0 until 600) {
            StartedServices.run()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (DevicePreferences.getInstance(app).state == 11) break
        }
        MobileDeviceFactory.initialize(app)
        // null keeps the cuff registered above instead of setting it again.
        val activity = start(null)
        activity.awaitTitle(R.string.arm2_onboarding_wear)
        // It goes on from plugging in: to wearing the cuff, or already on to the first measurement.
        val next = listOf(R.string.arm2_onboarding_wear, R.string.arm2_onboarding_first_measurement).map { activity.getString(it) }
        // Passes the title as the failure message, so a mismatch shows which step was reached.
        assertTrue(activity.title(), activity.title() in next)
    }

    @Test
    fun aCuffOutOfReachIsReportedNotFound() {
        val activity = start(null)
        // With no cuff registered, the onboarding ends on the not-found step.
        activity.awaitTitle(R.string.arm2_onboarding_not_found)
        assertEquals(activity.getString(R.string.arm2_onboarding_not_found), activity.title())
    }
}
