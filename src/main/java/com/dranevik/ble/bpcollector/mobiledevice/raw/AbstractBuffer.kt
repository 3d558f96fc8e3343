package com.dranevik.ble.bpcollector.mobiledevice.raw

import java.util.LinkedList

/**
 * Abstract raw data buffer
 */
abstract class AbstractBuffer<T> {
    /**
     * Stays null until the first add and again after clear, so readers must treat null as an empty
     * buffer.
     */
    protected var buffer: LinkedList<T>? = null

    /**
     * Add buffer element synchronously
     * @param data element
     */
    @Synchronized
    fun add(data: T) {
        if (buffer == null) {
            buffer = LinkedList<T>()
        }
        buffer?.add(data)
    }

    /**
     * @return buffer as byte array
     */
    abstract fun createBytesArray(): ByteArray

    /**
     * Clear the buffer
     */
    fun clear() {
        // Not synchronized, unlike add, so a clear running during an add can drop or keep that
        // element.
        buffer?.clear()
        buffer = null
    }
}
