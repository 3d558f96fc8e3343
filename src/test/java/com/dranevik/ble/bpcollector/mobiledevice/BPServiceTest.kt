/*
 * Runs the blood pressure service under Robolectric with a cuff in reach that reports a set
 * reading, and checks the local broadcasts the service sends. Two receivers collect the statuses
 * and the measurement intents into lists. The service is started once with a command intent. The
 * loop then alternates a real sleep with 100 ms of main-looper time, and presses the cuff's button
 * once status 11 has arrived and no reading has. It stops doing work once a reading flagged as
 * last is there, or after 200 turns.
 */
package com.dranevik.ble.bpcollector.mobiledevice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.devices.BleRadio
import stubs.devices.Cuff
import stubs.devices.Devices

/** The service finds the paired cuff, sets it up, and hands on the reading it measures. */
@RunWith(RobolectricTestRunner::class)
class BPServiceTest {

    /**
     * Runs after every test, pass or fail, so the next test starts with no device set.
     */
    @After
    fun noDevice() = Devices.clear()

    @Test
    fun theServiceConnectsTheCuffAndBroadcastsItsFinalReading() {
        val app = RuntimeEnvironment.getApplication()
        // The reading is given as systolic/diastolic/pulse, the order the final assertion maps
        // onto EXTRA_SYS, EXTRA_DIA and EXTRA_PULSE.
        Devices.set("cuff", "128/82/64")
        BleRadio.attach()
        val statuses = ArrayList<Int>()
        val readings = ArrayList<Intent>()
        val broadcasts = LocalBroadcastManager.getInstance(app)
        broadcasts.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // -1 stands for a status intent without the extra, so such an intent never matches
                // the statuses asserted below.
                statuses.add(intent.getIntExtra("DEVICE_STATUS", -1))
            }
        }, IntentFilter(DevicePreferences.ACTION_DEVICE_STATUSES))
        broadcasts.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                readings.add(intent)
            }
        }, IntentFilter(BaseDevice.ACTION_MEASUREMENT_VALUES))

        val command = Intent("com.dranevik.bleservice.Notifications.DEVICE_COMMANDS")
            .putExtra("DEVICE_COMMAND", 1).putExtra("DEVICE_NAME", "DranevikARM 2")
        // Start id 1 with no flags; the service receives the command intent built above.
        Robolectric.buildService(BPService::class.java, command).create().startCommand(0, 1)
        repeat(200) {
            // Once ready, the user presses the cuff's button.
            if (statuses.lastOrNull() == 11 && readings.isEmpty()) (BleRadio.attach() as Cuff).pressButton()
            // return@repeat only ends this turn, so the remaining turns run too, but they skip the
            // sleep and idling and leave the lists unchanged.
            if (readings.any { it.getBooleanExtra(BaseDevice.EXTRA_LAST_READING, false) }) return@repeat
            Thread.sleep(10)
            // The sleep lets work on other threads move on, and idling runs the main looper's
            // messages that fall due within 100 ms of its clock.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }

        // The whole status list is the failure message, so a missed status shows what arrived
        // instead.
        assertTrue(statuses.toString(), statuses.containsAll(listOf(4, 9, 11)))
        val result = readings.last()
        assertTrue(result.getBooleanExtra(BaseDevice.EXTRA_LAST_READING, false))
        assertEquals(listOf(128, 82, 64), listOf(BaseDevice.EXTRA_SYS, BaseDevice.EXTRA_DIA, BaseDevice.EXTRA_PULSE).map { result.getIntExtra(it, 0) })
        // While the cuff inflates, its pressure comes as readings that are not the result.
        assertTrue(readings.first().getIntExtra(BaseDevice.EXTRA_SYS, 0) == 40 && !readings.first().getBooleanExtra(BaseDevice.EXTRA_LAST_READING, true))
    }
}
