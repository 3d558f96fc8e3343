package com.ixtatia.android.ui.oximeter

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OximeterOnboardingTest {

    @After
    fun noDevice() = Devices.clear()

    @Test
    fun theOximeterHeldCloseIsSavedAndTheScreenEndsWithOk() {
        Devices.set("oximeter", "97/64")
        val oximeter = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OnBoardOximeterActivity::class.java,
            OnBoardOximeterActivity.createIntent(app)).setup().get()

        // The screen closes two seconds after the oximeter connected.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(oximeter.address(), OximeterSettingsStorage(app).macAddress)
    }
}
