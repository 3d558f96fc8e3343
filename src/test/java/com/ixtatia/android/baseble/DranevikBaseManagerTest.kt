/*
 * Runs the base manager end to end against the stub devices and collects its local broadcasts. A
 * receiver appends every matching intent to received, and each test waits on that list before
 * asserting. tearDown disconnects, stops the service and clears the stub devices, so the next test
 * starts empty.
 */
package com.ixtatia.android.baseble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.idleUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.devices.Devices
import stubs.devices.BleRadio

@RunWith(RobolectricTestRunner::class)
class DranevikBaseManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            received.add(intent)
        }
    }

    private fun listen(vararg actions: String) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        // Registration must come before scanAndConnect, or broadcasts sent while connecting would
        // not be recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
    }

    private fun actions() = received.map { it.action }

    @After
    fun tearDown() {
        DranevikBaseManager(app).disconnect()
        DranevikBaseManager(app).stopService()
        Devices.clear()
    }

    @Test
    fun stepOnTheBaseBroadcastsItsMeasurement() {
        Devices.set("scale", "72.4")
        BleRadio.attach()
        listen("com.dranevik.base.CONNECTED", "com.dranevik.base.QB_MEASUREMENT", "com.dranevik.base.SOFTWARE_VERSION")
        val manager = DranevikBaseManager(app)

        manager.scanAndConnect(null)
        idleUntil { "com.dranevik.base.CONNECTED" in actions() }
        // prepare and start are called only after the CONNECTED broadcast has been received.
        manager.prepare()
        manager.start()
        idleUntil { "com.dranevik.base.QB_MEASUREMENT" in actions() }

        val measurement = received.first { it.action == "com.dranevik.base.QB_MEASUREMENT" }
        // The stub scale value 72.4 is expected back, within 0.001, as the weight field of the
        // JSON in EXTRA_DATA, and the version broadcast carries 2.1.0.
        assertEquals(72.4, JSONObject(measurement.getStringExtra(DranevikBaseManager.EXTRA_DATA)!!).getDouble("weight"), 0.001)
        assertTrue(received.any { it.action == "com.dranevik.base.SOFTWARE_VERSION" && it.getStringExtra(DranevikBaseManager.EXTRA_DATA) == "2.1.0" })
    }
}
