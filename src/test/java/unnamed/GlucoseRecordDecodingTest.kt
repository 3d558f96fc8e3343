/*
 * Builds Glucose Measurement and context characteristics byte by byte and checks what
 * parseMeasurement makes of them: the concentration in either unit, the date with and without a
 * time offset, and a record held back until its context brings the meal relation.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Glucose Measurement records as meters send them (Bluetooth Glucose Profile). */
@RunWith(RobolectricTestRunner::class)
class GlucoseRecordDecodingTest {
    private val provider = BleGlucoseDataProvider()

    private fun record(uuid: String, vararg bytes: Int) =
        BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0).apply { value = ByteArray(bytes.size) { bytes[it].toByte() } }

    /**
     * After the flags come sequence number 1 (little-endian) and the base time: year 0x07EA =
     * 2026, month 3, day 14, 10:00:00; rest carries the optional offset, the concentration and a
     * last byte.
     */
    private fun measurement(flags: Int, vararg rest: Int) =
        record("00002a18-0000-1000-8000-00805f9b34fb", flags, 1, 0, 0xEA, 0x07, 3, 14, 10, 0, 0, *rest)

    /**
     * With false, a complete record comes back at once and !! holds; the second test shows true
     * holding a context-flagged record back.
     */
    private fun decode(characteristic: BluetoothGattCharacteristic) =
        provider.parseMeasurement(characteristic, false, 1L, "meter", ConcurrentHashMap())!!

    @Test
    fun theConcentrationIsReadInEitherUnitWithOrWithoutATimeOffset() {
        // kg/L with a time offset of -60 minutes: 99 mg/dL (99e-5 kg/L) is 5.5 mmol/L, taken an hour
        // before its base time.
        val kgPerLitre = decode(measurement(0x03, 0xC4, 0xFF, 99, 0xB0, 0x11))
        assertEquals(5.5, kgPerLitre.glucose, 0.01)
        // Calendar months count from 0, so 2 is the record's month 3; the default time zone is
        // used, so the base time must be read as local time.
        val base = Calendar.getInstance().apply { set(2026, 2, 14, 10, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        assertEquals(base - 3_600_000L, kgPerLitre.measureDate)
        // mol/L without a time offset: 55e-4 mol/L is 5.5 mmol/L, right after the base time.
        assertEquals(5.5, decode(measurement(0x06, 55, 0xC0, 0x11)).glucose, 0.01)
    }

    @Test
    fun aRecordWithContextWaitsForItsMealTime() {
        // Holds records that wait for their context between calls; the same map must be passed to
        // every call.
        val held = ConcurrentHashMap<Int, GlucoseMeasurement>()
        // Flags 0x13 add the context-follows bit 0x10 to the kg/L-with-offset flags 0x03; the
        // offset here is 0.
        val measurement = measurement(0x13, 0, 0, 99, 0xB0, 0x11)
        assertEquals(null, provider.parseMeasurement(measurement, true, 1L, "meter", held))
        // Context of record 1: meal present, postprandial (2).
        val context = record("00002a34-0000-1000-8000-00805f9b34fb", 0x02, 1, 0, 2)
        // Its sequence bytes 1, 0 match the held record, so the pair completes and the measurement
        // comes back with meal 2.
        assertEquals(2, provider.parseMeasurement(context, true, 1L, "meter", held)!!.mealTimeRelation)
        // A meal the app does not know (3, fasting) leaves the meal time unset.
        provider.parseMeasurement(measurement, true, 1L, "meter", held)
        assertEquals(null, provider.parseMeasurement(record("00002a34-0000-1000-8000-00805f9b34fb", 0x02, 1, 0, 3), true, 1L, "meter", held)!!.mealTimeRelation)
    }
}
