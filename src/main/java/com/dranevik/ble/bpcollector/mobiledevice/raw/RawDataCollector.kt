package com.dranevik.ble.bpcollector.mobiledevice.raw

/**
 * Raw data collector
 */
class RawDataCollector {
    /**
     * Adds and getRawData lock this collector, adds also lock the buffer; clear takes neither lock.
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
    @Synchronized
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
