/*
 * Checks how per-user device settings move from user 7's old shared preferences file into the
 * separate per-device storages. The first test runs the whole SettingsMigrationTool and reads each
 * storage back, and also checks which old keys are removed. The second test calls the oximeter and
 * blood pressure delegates directly, showing that an address already in the new storage is kept
 * over the old one.
 */
package com.ixtatia.android.ui.storage.migration

import android.content.Context
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import com.ixtatia.android.ui.thermometer.Fahrenheit
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import unnamed.SettingsMigrationTool

@RunWith(RobolectricTestRunner::class)
class SettingsMigrationDelegatesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The file name carries the same user id 7 that the migration tool is given.
     */
    private val oldPreferences = context.getSharedPreferences("com.ixtatia.android.user.7", Context.MODE_PRIVATE)

    @Test
    fun oldAddressesMoveToTheNewStorage() {
        oldPreferences.edit()
            .putString("PREFERENCE_DEVICE_MAC_ADDRESS", "AA:BB:CC:DD:EE:01")
            .putString("TAIDOC_DEVICE_MAC_ADDRESS", "AA:BB:CC:DD:EE:02")
            .putString("PREFERENCE_THERMOMETER_MACC_ADDRESS", "AA:BB:CC:DD:EE:03")
            .putInt("PREFERENCE_THERMOMETER_UNIT", 1)
            .putString("PREFERENCE_GLUCOSE_METER_MAC_ADDRESS", "AA:BB:CC:DD:EE:04")
            .putInt("PREFERENCE_GLUCOMETER_UNIT", Milligram.storageValue)
            .commit()

        // runBlocking waits for migrate to finish before any storage is read.
        runBlocking { SettingsMigrationTool(context, 7L).migrate() }

        val thermometer = HtpSettingsStorage.create(context)
        assertEquals("AA:BB:CC:DD:EE:03", thermometer.getMaccAddress())
        // The old unit value 1 must come back as Fahrenheit, while the glucometer unit is written
        // as Milligram's own storageValue and read back as Milligram.
        assertEquals(Fahrenheit, thermometer.getTemperatureUnit())
        assertFalse(oldPreferences.contains("PREFERENCE_THERMOMETER_UNIT"))
        assertEquals("AA:BB:CC:DD:EE:01", OximeterSettingsStorage.getInstance(context).macAddress)
        assertFalse(oldPreferences.contains("PREFERENCE_DEVICE_MAC_ADDRESS"))
        assertEquals("AA:BB:CC:DD:EE:02", BloodPressureSettingsStorage.getInstance(context).deviceMacAddress)
        // The TAIDOC address is copied into the blood pressure storage but stays in the old file,
        // unlike the other moved keys, which are removed.
        assertTrue(oldPreferences.contains("TAIDOC_DEVICE_MAC_ADDRESS"))
        val glucometer = GlucometerSettingsStorage.getInstance(context)
        assertEquals("AA:BB:CC:DD:EE:04", glucometer.macAddress)
        assertEquals(Milligram, glucometer.getGlucoseUnit())
        assertFalse(oldPreferences.contains("PREFERENCE_GLUCOMETER_UNIT"))
    }

    @Test
    fun anAddressAlreadyInTheNewStorageIsKept() {
        OximeterSettingsStorage.getInstance(context).setMacAddress("11:22:33:44:55:66")
        BloodPressureSettingsStorage.getInstance(context).deviceMacAddress = "11:22:33:44:55:77"
        oldPreferences.edit()
            .putString("PREFERENCE_DEVICE_MAC_ADDRESS", "AA:BB:CC:DD:EE:01")
            .putString("TAIDOC_DEVICE_MAC_ADDRESS", "AA:BB:CC:DD:EE:02")
            .commit()

        // Both delegates read the same old file; each keeps the value already in its new storage,
        // and for the oximeter the old key is also left in place.
        OximeterSettingsMigrationDelegate(context).applyPreferences(oldPreferences)
        BpCuffSettingsMigrationDelegate(context).applyPreferences(oldPreferences)

        assertEquals("11:22:33:44:55:66", OximeterSettingsStorage.getInstance(context).macAddress)
        assertTrue(oldPreferences.contains("PREFERENCE_DEVICE_MAC_ADDRESS"))
        assertEquals("11:22:33:44:55:77", BloodPressureSettingsStorage.getInstance(context).deviceMacAddress)
    }
}
