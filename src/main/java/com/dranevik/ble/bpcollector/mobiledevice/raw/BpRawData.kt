package com.dranevik.ble.bpcollector.mobiledevice.raw

/**
 * Blood Pressure Raw Data Object
 */
data class BpRawData(val bytes: ByteArray) {
    // Compare by array content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BpRawData

        // Two instances holding equal bytes in separate arrays compare equal.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    /**
     * Must hash by content to stay consistent with equals in sets and maps.
     */
    override fun hashCode(): Int {
        return bytes.contentHashCode()
    }
}
