/*
 * Serialises GATT requests: enqueue wraps each request and calls runNext, which starts the head
 * request only while none is in flight and a gatt is set, and completeOperation, called from the
 * GATT callback, clears the busy flag and starts the next one. The state is guarded by the
 * instance lock, but the requests themselves run outside it.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import java.util.ArrayDeque
import java.util.UUID

/**
 * Runs a device's GATT operations one at a time, in the order they were queued: Android allows one
 * outstanding operation per link, so each waits until the device's GATT callback for the one
 * before it calls completeOperation(). An operation whose service or characteristic the device
 * does not have is reported through the callback and skipped.
 */
class CommandQueue(
    context: Context,
    private val callback: Callback,
    private val serviceUuid: UUID
) {

    /** Hears of operations that could not be sent. */
    fun interface Callback {
        fun onStatusMessage(message: String)
    }

    /**
     * Each entry returns true when its request was sent.
     */
    private val operations = ArrayDeque<(BluetoothGatt) -> Boolean>()
    private var gatt: BluetoothGatt? = null
    /**
     * True from taking a request until completeOperation, reset or close, or until that request
     * fails to send.
     */
    private var busy = false

    @Synchronized
    fun setGatt(gatt: BluetoothGatt) {
        this.gatt = gatt
    }

    fun read(serviceUuid: UUID, characteristicUuid: UUID) = enqueue("read $characteristicUuid") { gatt ->
        val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
        characteristic != null && gatt.readCharacteristic(characteristic)
    }

    fun writeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, value: ByteArray) =
        enqueue("write $characteristicUuid") { gatt ->
            val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
            // The value is set on the characteristic object before the write sends it, and any
            // false stops the chain.
            characteristic != null && characteristic.setValue(value) && gatt.writeCharacteristic(characteristic)
        }

    /** Writes a command to a characteristic of the queue's service. */
    fun writeCommand(characteristicUuid: UUID, value: ByteArray) = writeCharacteristic(serviceUuid, characteristicUuid, value)

    /** Turns notifications of a characteristic on or off, locally and in its configuration descriptor. */
    fun setNotification(serviceUuid: UUID, characteristicUuid: UUID, enable: Boolean) =
        enqueue("notify $characteristicUuid $enable") { gatt ->
            val characteristic = gatt.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
            val descriptor = characteristic?.getDescriptor(CLIENT_CONFIGURATION_UUID)
            // Both the local flag and the descriptor write are needed; if the flag cannot be set,
            // the descriptor is not written.
            descriptor != null && gatt.setCharacteristicNotification(characteristic, enable) &&
                    descriptor.setValue(
                        if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    ) && gatt.writeDescriptor(descriptor)
        }

    /** Turns notifications of a characteristic of the queue's service on or off. */
    fun enableNotification(characteristicUuid: UUID, enable: Boolean) = setNotification(serviceUuid, characteristicUuid, enable)

    /** The running operation has had its answer: the next one starts. */
    fun completeOperation() {
        synchronized(this) { busy = false }
        runNext()
    }

    /** Drops the operations not yet started; the running one may still answer. */
    @Synchronized
    fun reset() {
        operations.clear()
        busy = false
    }

    @Synchronized
    fun close() {
        operations.clear()
        // Unlike reset, this also drops the gatt, so nothing runs until setGatt and a later
        // enqueue or completeOperation.
        gatt = null
        busy = false
    }

    /**
     * Wraps the request so that a failure to send reports "Could not " plus the name, for example
     * "Could not read" and the characteristic UUID.
     */
    private fun enqueue(name: String, operation: (BluetoothGatt) -> Boolean) {
        synchronized(this) {
            operations.add { gatt ->
                operation(gatt).also { sent -> if (!sent) callback.onStatusMessage("Could not $name") }
            }
        }
        runNext()
    }

    /**
     * Loops so that a request that fails to send clears busy and lets the next one start at once,
     * instead of waiting for completeOperation.
     */
    private fun runNext() {
        while (true) {
            val (gatt, operation) = synchronized(this) {
                val gatt = gatt
                if (busy || gatt == null || operations.isEmpty()) return
                busy = true
                // poll cannot return null here, because emptiness was checked under the same lock.
                gatt to operations.poll()!!
            }
            // Runs outside the lock; a sent request leaves busy set until completeOperation.
            if (operation(gatt)) return
            synchronized(this) { busy = false }
        }
    }

    private companion object {
        val CLIENT_CONFIGURATION_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
