/*
 * Opens the firmware update screen against a stub cuff reached through the stub radio. It polls
 * until the status text reads "starting". It then checks that the version text shows the cuff's
 * firmware and that the install button is enabled.
 */
package com.ixtatia.android.ui.bp.qardioarm2

import android.widget.Button
import android.widget.TextView
import com.ixtatia.android.R
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.devices.BleRadio
import stubs.devices.Cuff
import stubs.devices.Devices

/** The update screen finds the cuff, reads its firmware and offers the newer package it carries. */
@RunWith(RobolectricTestRunner::class)
class QA2FirmwareUpdateActivityTest {

    /**
     * Clears the stub cuff so it does not carry into other tests.
     */
    @After
    fun noDevice() = Devices.clear()

    @Test
    fun aCuffWithOlderFirmwareIsOfferedTheUpdate() {
        Devices.set("cuff", "128/82/64")
        BleRadio.attach()
        val activity = Robolectric.buildActivity(QA2FirmwareUpdateActivity::class.java,
            QA2FirmwareUpdateActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val status = activity.findViewById<TextView>(R.id.status_text)!!
        // Polls up to 300 times. Each step moves the main looper clock 50 ms on and sleeps 5 ms,
        // giving the other threads time to run.
        for (step in 0 until 300) {
            if (status.text.toString() == activity.getString(R.string.fw_update_state_starting)) break
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        // Asserted after the loop, so a status that never changed fails here.
        assertEquals(activity.getString(R.string.fw_update_state_starting), status.text.toString())
        // The stub cuff's own firmware string must be shown as read from the device.
        assertEquals(Cuff.FIRMWARE, activity.findViewById<TextView>(R.id.version_text)!!.text.toString())
        assertTrue(activity.findViewById<Button>(R.id.install_button)!!.isEnabled)
    }
}
