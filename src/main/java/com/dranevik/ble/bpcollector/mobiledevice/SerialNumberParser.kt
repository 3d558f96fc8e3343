package com.dranevik.ble.bpcollector.mobiledevice

object SerialNumberParser {

    /**
     * Uses the first three bytes as little-endian. Bytes 0x01 0x02 0x03 become 0x00030201, giving
     * "197121". Input shorter than three bytes throws.
     */
    fun formatSerialNumber(input: ByteArray): String {
        // Add a leading zero byte to the start of the input array
        val extendedBytes = byteArrayOf(0) + input.copyOfRange(0, 3).reversedArray()

        // Convert the extended bytes to an unsigned integer, big-endian
        return extendedBytes.convertToUnsigned().toUInt().toString()
    }

    /**
     * Helper function to convert a ByteArray into an unsigned integer (big-endian).
     */
    private fun ByteArray.convertToUnsigned(): Int {
        // Masking with 0xFF stops sign extension of negative bytes.
        return ((this[0].toInt() and 0xFF) shl 24) or
               ((this[1].toInt() and 0xFF) shl 16) or
               ((this[2].toInt() and 0xFF) shl 8) or
                (this[3].toInt() and 0xFF)
    }
}
