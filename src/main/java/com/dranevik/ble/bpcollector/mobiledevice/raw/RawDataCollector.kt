package com.dranevik.ble.bpcollector.mobiledevice.raw

/**
 * Raw data collector
 */
class RawDataCollector {
    /**
     * Adds lock both this collector and the buffer; getRawData and clear take neither lock.
     */
    private val rawDataBuffer = RawDataBuffer()

    /**
     * Adds raw data object to the buffer
     * synchronously
     * @param rawData raw data object
     */
    @Synchronized
    fun addRawData(rawData: BpRawData) {
        rawDataBuffer.add(rawData)
    }

    /**
     * @return buffer as byte array
     */
    fun getRawData(): ByteArray {
        // Returns a fresh concatenated array each call, leaving the buffer intact until clear.
        return rawDataBuffer.createBytesArray()
    }

    /**
     * Clears buffer
     */
    fun clear() {
        rawDataBuffer.clear()
    }
}
