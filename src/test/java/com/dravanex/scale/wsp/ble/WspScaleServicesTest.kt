/*
 * Checks, under Robolectric with a scale set in reach, that readings from the WSP scale services
 * reach local broadcast receivers as a ScaleResult. It also checks that a firmware image sent
 * through the service's OTA path arrives intact on the scale, and that a connect without user or
 * device leaves getInstance returning a new service. Each test registers its collecting receiver
 * before connecting, then idles the main looper until the wanted broadcast is there. Teardown
 * destroys the service singleton, disconnects the helper and clears the device, so no connection
 * carries into the next test.
 */
package com.dravanex.scale.wsp.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.scale.model.BleUser
import com.ixtatia.android.idleUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.devices.BleRadio
import stubs.devices.Devices
import stubs.devices.Peripheral
import stubs.devices.ScaleXPeripheral
import stubs.devices.WspScale
import unnamed.DeviceContext
import unnamed.ScaleConnectionHelper
import unnamed.ScaleDeviceContext
import unnamed.ScaleResult

/** A WSP scale's weight reaching the SDK's receivers through the two WSP services, and a firmware file going to the scale. */
@RunWith(RobolectricTestRunner::class)
class WspScaleServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, pass or fail, including the one that never connected.
     */
    @After
    fun endSessions() {
        WspScaleService.getInstance(app).destroy()
        ScaleConnectionHelper.disconnect(app)
        Devices.clear()
    }

    /**
     * One receiver for all the given actions fills a live list that the caller keeps polling. It
     * has to be registered before connecting, or broadcasts sent early are missed.
     */
    private fun collect(vararg actions: String): MutableList<Intent> {
        val received = mutableListOf<Intent>()
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent)
            }
        }, filter)
        return received
    }

    /**
     * Takes the first real-time broadcast. first throws when there is none and !! throws when it
     * lacks the extra; either way the test fails.
     */
    private fun measured(received: List<Intent>) = received.first { it.action == REAL_TIME_DATA }
        .getParcelableExtra<ScaleResult>("com.dravanex.scale.constant.EXTRA_MEASURED_DATA")!!

    @Test
    fun dualModeScaleRegistersTheUserWhoStepsOnAndTheWeightReachesTheReceivers() {
        // 72.5 kg is matched below to within 0.05.
        Devices.set("scale", "72.5")
        BleRadio.attach()
        val received = collect(REAL_TIME_DATA, "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA")
        // A new user with a full profile: no place on the scale yet, the code it registers with; once
        // registered, its profile is written and it is let in with its place and code.
        val user = BleUser().apply { index = -1; secret = 1234; height = 175; birthday = java.util.Date(0); isFullUserInfo = true }
        // Goes through the connection helper, not the service, with the dual-mode scale's address.
        ScaleConnectionHelper.connect(app, DeviceContext().apply { mac = ScaleXPeripheral.ADDRESS; deviceType = 131 }, user)
        idleUntil { received.any { it.action == REAL_TIME_DATA } }
        // The filter only takes real-time and user-register actions, so this counts user-register
        // broadcasts: exactly one for the new user.
        assertEquals(1, received.count { it.action != REAL_TIME_DATA })
        assertEquals(72.5, measured(received).scaleData.weight, 0.05)
    }

    @Test
    fun wspScaleWeightAndImpedanceReachTheReceivers() {
        Devices.set("scale", "68.4")
        BleRadio.attach()
        val received = collect(REAL_TIME_DATA)
        // An empty BleUser is enough here; only weight and impedance are checked.
        WspScaleService.getInstance(app).connect(app, ScaleDeviceContext().apply { mac = WspScale.ADDRESS }, BleUser())
        idleUntil { received.isNotEmpty() }
        assertEquals(68.4, measured(received).scaleData.weight, 0.001)
        // The impedance must equal the scale's own constant exactly.
        assertEquals(WspScale.RESISTANCE_50, measured(received).scaleData.trueResistance50)
    }

    @Test
    fun firmwareGoesToTheScaleInPacketsThroughTheServicesOtaHandler() {
        Devices.set("scale", "68.4")
        BleRadio.attach()
        val scale = Peripheral.find(WspScale.ADDRESS) as WspScale
        val received = collect(REAL_TIME_DATA, "action_ota_completed")
        val service = WspScaleService.getInstance(app)
        service.connect(app, ScaleDeviceContext().apply { mac = WspScale.ADDRESS }, BleUser())
        idleUntil { received.isNotEmpty() }
        // 100 bytes of a stepping pattern, so a lost or reordered packet changes the array; it*7
        // wraps into a byte, e.g. 99*7 = 693, 693-512 = 181, stored as -75.
        val firmware = ByteArray(100) { (it * 7).toByte() }
        // The image is cached before onOtaReady starts the transfer. The comparison is of the
        // whole image, so it does not depend on how the bytes are split.
        service.sendCachedData(3, firmware)
        service.onOtaReady(20)
        // idleUntil gives up after 60 s; a scale that never got the image then fails the
        // comparison with null.
        idleUntil { scale.firmware() != null }
        assertArrayEquals(firmware, scale.firmware())
        assertTrue(received.any { it.action == "action_ota_completed" })
    }

    @Test
    fun endingASessionThatNeverConnectedLeavesAFreshService() {
        val service = WspScaleService.getInstance(app)
        // A connect without a user or scale tears the service down before it made a BLE manager.
        service.connect(app, null, null)
        // A different object proves the singleton was dropped during the failed connect.
        assertNotSame(service, WspScaleService.getInstance(app))
        // Runs even though nothing connected; teardown disconnects again.
        ScaleConnectionHelper.disconnect(app)
    }

    private companion object {
        const val REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA"
    }
}
