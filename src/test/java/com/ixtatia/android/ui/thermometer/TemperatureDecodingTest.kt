/*
 * Checks, under Robolectric, that GattManager turns health-thermometer measurement bytes made by
 * the Thermometer stub into a Celsius reading and a time. It also checks that TemperatureUnit
 * picks the default unit from the JVM's default Locale.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.devices.Thermometer
import unnamed.GattManager
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TemperatureDecodingTest {

    /**
     * Wraps the bytes in a characteristic with the GattManager UUID and zero properties and
     * permissions, because the parser reads its input from a characteristic; every call uses a
     * fresh GattManager.
     */
    private fun decode(value: ByteArray) = GattManager().parseTemperatureMeasurement(
        BluetoothGattCharacteristic(GattManager.characteristicUuid, 0, 0).apply { setValue(value) }, "SN")

    /** Celsius with its time stamp, Fahrenheit kept in Celsius, and no time stamp meaning "now". */
    @Test
    fun healthThermometerMeasurementsDecodeToCelsiusAndTheirTime() {
        val time = 1_700_000_000_000L
        val celsius = decode(Thermometer.encode(37.2, time))
        assertEquals(37.2f, celsius.temperature, 1e-4f)
        assertEquals(time, celsius.deviceTimestamp)

        // The first byte of a measurement is its flags byte. Rewriting it to 0x03 makes the same
        // encoded value read as Fahrenheit, so 98.6 comes back as (98.6 − 32) × 5 / 9 = 37.0.
        val fahrenheit = decode(Thermometer.encode(98.6, time).also { it[0] = 0x03 })
        assertEquals(37.0f, fahrenheit.temperature, 1e-3f)

        val before = System.currentTimeMillis()
        // Flags 0x00 leave the time stamp out, so the result can only be checked against the clock
        // read just before the call.
        val untimed = decode(Thermometer.encode(36.6, time).also { it[0] = 0x00 })
        assertTrue(untimed.deviceTimestamp >= before)
    }

    /** The unit follows the country until one is chosen: Fahrenheit in the US, Liberia and Myanmar. */
    @Test
    fun defaultUnitFollowsTheCountry() {
        // The default Locale is process-wide, so it is restored in finally even when an assertion
        // fails.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            assertSame(Fahrenheit, TemperatureUnit.getTemperatureUnitByLocale())
            Locale.setDefault(Locale.GERMANY)
            assertSame(Celsius, TemperatureUnit.getTemperatureUnitByLocale())
        } finally {
            Locale.setDefault(saved)
        }
    }
}
