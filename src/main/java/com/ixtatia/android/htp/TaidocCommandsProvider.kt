/*
 * Builds an eight-byte clock-setting command from a Calendar, packing date fields into bits and
 * ending with a one-byte checksum. Seconds are not sent.
 */
package com.ixtatia.android.htp

import java.util.Calendar

class TaidocCommandsProvider {

    companion object {
        // Date and Time setting
        private const val TAIDOC_CMD_PARAM_SET_DATA_TIME = 0x51.toByte()
    }

    fun createSetSystemClockTimeData(date: Calendar = Calendar.getInstance()): ByteArray {
        val year = (date.get(Calendar.YEAR) - 2000)
        val month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        val hour = date.get(Calendar.HOUR_OF_DAY)
        val minute = date.get(Calendar.MINUTE)

        return byteArrayOf(
            TAIDOC_CMD_PARAM_SET_DATA_TIME,
            0x33,
            ((day + ((month and 0x07) shl 5)).toByte()),
            (((year shl 1) + (month shr 3)).toByte()),
            minute.toByte(),
            hour.toByte(),
            0,
            0 // Checksum (will be calculated below)
        ).apply {
            // Calculate check sum
            this[this.size - 2] = 0xA3.toByte()
            // end is inclusive, so the sum covers bytes 0 to 6, including the 0xA3 marker just
            // written.
            this[this.size - 1] = calculateOneByteCheckSum(this, end = this.size - 2).toByte()
        }
    }

    private fun calculateOneByteCheckSum(data: ByteArray, start: Int = 0, end: Int): Int {
        var sum = 0
        for (i in start..end) {
            sum += data[i].toInt()
        }

        // Bytes are summed as signed ints, but masking with 0xFF yields the same low byte as an
        // unsigned sum.
        return sum and 0xFF
    }
}
