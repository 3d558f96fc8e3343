/*
 * parse reads the pressures at fixed offsets and walks an offset past the optional fields to reach
 * the pulse and status. The result holds rounded integers.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Decodes the cuff's pressure notifications, laid out as the Bluetooth blood pressure measurement:
 * a flags byte (bit 0 kPa instead of mmHg, bit 1 time stamp, bit 2 pulse rate, bit 3 user id, bit 4
 * measurement status present), the systolic, diastolic and mean arterial pressures as SFLOATs,
 * then the optional fields in that order; in the status, bit 0 is body movement and bit 2 an
 * irregular pulse. While the cuff inflates it sends the cuff pressure as the systolic value and no
 * pulse; the frame with the pulse rate is the result.
 */
object PressureParser {

    class Result(
        @JvmField val systolic: Int,
        @JvmField val diastolic: Int,
        @JvmField val pulse: Int,
        /** The result frame: the packets collected during the measurement belong to it. */
        @JvmField val hasPacketData: Boolean,
        /** 0 mmHg, 1 kPa. */
        @JvmField val unit: Int,
        @JvmField val irregular: Boolean,
        @JvmField val movement: Boolean
    )

    @JvmStatic
    fun parse(characteristic: BluetoothGattCharacteristic): Result {
        val flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        /**
         * Seven bytes are the flags byte plus three 2-byte SFLOATs.
         */
        var offset = 7
        /**
         * Skips the 7-byte time stamp; with flags 0x06, the pulse is read at offset 14.
         */
        if (flags and TIME_STAMP != 0) offset += 7
        var pulse = 0
        val hasPulse = flags and PULSE_RATE != 0
        if (hasPulse) {
            // With flags 0x1C, the pulse is read at 7, the user id is skipped at 9, and the status
            // is read at 10.
            pulse = sfloat(characteristic, offset)
            offset += 2
        }
        if (flags and USER_ID != 0) offset += 1
        val status = if (flags and MEASUREMENT_STATUS != 0) {
            // A status beyond the end of the value makes getIntValue return null, which becomes 0.
            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset) ?: 0
        } else 0
        /**
         * The mean arterial pressure at offset 5 is never read.
         */
        return Result(
            systolic = sfloat(characteristic, 1),
            diastolic = sfloat(characteristic, 3),
            pulse = pulse,
            hasPacketData = hasPulse,
            unit = flags and KPA,
            irregular = status and IRREGULAR_PULSE != 0,
            movement = status and BODY_MOVEMENT != 0
        )
    }

    private fun sfloat(characteristic: BluetoothGattCharacteristic, offset: Int): Int {
        val value = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset)
        // Rounds to the nearest integer, so 120.4 gives 120; an absent value or NaN gives 0.
        return if (value == null || value.isNaN()) 0 else Math.round(value)
    }

    private const val KPA = 0x01
    private const val TIME_STAMP = 0x02
    private const val PULSE_RATE = 0x04
    private const val USER_ID = 0x08
    private const val MEASUREMENT_STATUS = 0x10
    /**
     * These two are bits of the status word, not of the flags, even though their values match KPA
     * and PULSE_RATE.
     */
    private const val BODY_MOVEMENT = 0x01
    private const val IRREGULAR_PULSE = 0x04
}
