package com.ixtatia.android.ui.glucometer

import android.os.Looper
import android.widget.Button
import com.ixtatia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class GlucometerOnboardingTest {

    @After
    fun noDevice() = Devices.clear()

    @Test
    fun theMeterHeldCloseIsPairedAndTheChosenUnitSaved() {
        Devices.set("glucometer", "104")
        val meter = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OnBoardGlucometerActivity::class.java,
            OnBoardGlucometerActivity.createOnboardIntent(app)).setup().get()

        // Pairing ends with the unit page, two seconds after the meter bonded.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.findViewById<Button>(R.id.save) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
        val storage = GlucometerSettingsStorage(app)
        assertEquals(meter.address(), storage.macAddress)

        activity.findViewById<android.widget.RadioButton>(R.id.bg_unit_mg)!!.isChecked = true
        activity.findViewById<Button>(R.id.save)!!.performClick()
        assertEquals(Milligram, storage.getGlucoseUnit())
        assertTrue(activity.isFinishing)
    }
}
