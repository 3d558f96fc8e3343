package unnamed

object UnsignedIntConverter {

    /**
     * Needs at least three bytes, and any bytes after those are ignored. 01 02 03 becomes 00 03 02
     * 01, giving "197121"; results stay below 2^24.
     */
    fun bytesToUnsignedString(input: ByteArray): String {
        // a zero byte followed by the first three input bytes in reverse order
        val writer = ByteArrayWriter(2).apply {
            writeByte(0)
            writeBytes(input.copyOfRange(0, 3).reversedArray())
        }
        val intValue = bytesToInt(writer.toByteArray())
        return Integer.toUnsignedString(intValue)
    }

    // big-endian int from the first four bytes
    private fun bytesToInt(bytes: ByteArray): Int {
        return ((bytes[0].toInt() and 0xFF) shl 24)
            .or((bytes[1].toInt() and 0xFF) shl 16)
            .or((bytes[2].toInt() and 0xFF) shl 8)
            .or(bytes[3].toInt() and 0xFF)
    }
}
