// Stand-in for JUUL Able (com.juul:able 0.7, package com.juul.able.experimental), which no registry
// serves: a coroutine GATT client that hands each call on to android.bluetooth.BluetoothGatt and
// waits for its BluetoothGattCallback answer.
package com.juul.able.experimental

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import unnamed.GattCallbackConfig
import unnamed.OnCharacteristicChanged
import unnamed.OnCharacteristicRead
import unnamed.CharacteristicWriteResult
import unnamed.OnConnectionStateChange
import unnamed.OnDescriptorWrite
import java.io.Closeable
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

sealed class ConnectGattResult {
    data class Success(val gatt: Gatt) : ConnectGattResult()
    data class Canceled(val cause: CancellationException) : ConnectGattResult()
    data class Failure(val cause: Throwable) : ConnectGattResult()
}

/**
 * Events broadcast to every collector (Able's BroadcastChannel, whose asFlow() the served coroutines
 * forbid); replay 1 hands a new collector the latest event, as Able's conflated connection channel.
 */
class GattEvents<T>(capacity: Int, replay: Int = 0) {
    /**
     * A capacity of 0 or below becomes a 64-event buffer with no replay, whereas kotlinx
     * BroadcastChannel rejects 0 and conflates at CONFLATED (-1).
     */
    private val events = MutableSharedFlow<T>(replay, if (capacity > 0) capacity else 64)
    internal fun offer(value: T) { events.tryEmit(value) }
    fun asFlow(): Flow<T> = events
}

interface Gatt : Closeable, CoroutineScope {
    val onConnectionStateChange: GattEvents<OnConnectionStateChange>
    val onCharacteristicChanged: GattEvents<OnCharacteristicChanged>
    fun requestConnect(): Boolean
    suspend fun disconnect()
    suspend fun discoverServices(): Int
    fun getService(uuid: UUID): BluetoothGattService?
    suspend fun readCharacteristic(characteristic: BluetoothGattCharacteristic): OnCharacteristicRead
    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): CharacteristicWriteResult
    suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray): OnDescriptorWrite
    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean
}

suspend fun Gatt.writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): CharacteristicWriteResult =
    writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)

class GattException(message: String) : IllegalStateException(message)

class CoroutinesDevice(private val device: BluetoothDevice, private val config: GattCallbackConfig = GattCallbackConfig()) {

    suspend fun connectGatt(context: Context, autoConnect: Boolean): ConnectGattResult {
        val callback = Callback(config)
        val bluetoothGatt = device.connectGatt(context, autoConnect, callback)
            ?: return ConnectGattResult.Failure(GattException("connectGatt returned null for $device"))
        val gatt = CoroutinesGatt(bluetoothGatt, callback)
        return try {
            val change = callback.connectionStates.asFlow().first {
                it.newState == BluetoothProfile.STATE_CONNECTED || it.newState == BluetoothProfile.STATE_DISCONNECTED
            }
            if (change.newState == BluetoothProfile.STATE_CONNECTED) ConnectGattResult.Success(gatt)
            else {
                gatt.close()
                ConnectGattResult.Failure(GattException("connection failed, status ${change.status}"))
            }
        } catch (e: CancellationException) {
            gatt.close()
            ConnectGattResult.Canceled(e)
        } catch (e: Throwable) {
            gatt.close()
            ConnectGattResult.Failure(e)
        }
    }
}

private class Callback(config: GattCallbackConfig) : BluetoothGattCallback() {
    val connectionStates = GattEvents<OnConnectionStateChange>(64, replay = 1)
    val characteristicChanges = GattEvents<OnCharacteristicChanged>(config.onCharacteristicChangedCapacity)
    val responses = Channel<Any>(Channel.UNLIMITED)

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        connectionStates.offer(OnConnectionStateChange(status, newState))
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) { responses.trySend(status) }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        responses.trySend(OnCharacteristicRead(characteristic, characteristic.value, status))
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        responses.trySend(CharacteristicWriteResult(characteristic, status))
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        responses.trySend(OnDescriptorWrite(descriptor, status))
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        characteristicChanges.offer(OnCharacteristicChanged(characteristic, characteristic.value))
    }
}

private class CoroutinesGatt(private val bluetoothGatt: BluetoothGatt, private val callback: Callback) : Gatt {
    private val job = Job()
    private val lock = Mutex()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    override val onConnectionStateChange get() = callback.connectionStates
    override val onCharacteristicChanged get() = callback.characteristicChanges

    /** Starts the request; the answer is the next response its callback gives. */
    private suspend inline fun <reified T> request(name: String, start: () -> Boolean): T = lock.withLock {
        if (!start()) throw GattException("BluetoothGatt.$name failed")
        callback.responses.receive() as T
    }

    override fun requestConnect(): Boolean = bluetoothGatt.connect()

    override suspend fun disconnect() = bluetoothGatt.disconnect()

    override suspend fun discoverServices(): Int = request("discoverServices") { bluetoothGatt.discoverServices() }

    override fun getService(uuid: UUID): BluetoothGattService? = bluetoothGatt.getService(uuid)

    override suspend fun readCharacteristic(characteristic: BluetoothGattCharacteristic): OnCharacteristicRead =
        request("readCharacteristic") { bluetoothGatt.readCharacteristic(characteristic) }

    override suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): CharacteristicWriteResult =
        request("writeCharacteristic") {
            characteristic.value = value
            characteristic.writeType = writeType
            bluetoothGatt.writeCharacteristic(characteristic)
        }

    override suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray): OnDescriptorWrite =
        request("writeDescriptor") {
            descriptor.value = value
            bluetoothGatt.writeDescriptor(descriptor)
        }

    override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean =
        bluetoothGatt.setCharacteristicNotification(characteristic, enable)

    override fun close() {
        job.cancel()
        bluetoothGatt.close()
    }
}
