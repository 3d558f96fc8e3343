package com.dranevik.ble.bpcollector.mobiledevice.raw

/**
 * Raw data buffer for Blood Pressure data
 */
class RawDataBuffer : AbstractBuffer<BpRawData>() {
    override fun createBytesArray(): ByteArray {
        val list = mutableListOf<Byte>()

        // Chunks are joined in insertion order; a null or empty buffer yields an empty array.
        buffer?.forEach {
            list.addAll(it.bytes.toTypedArray())
        }
        return list.toByteArray()
    }
}
