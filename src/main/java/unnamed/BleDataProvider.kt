/*
 * Wraps a Bluetooth LE GATT connection: connect opens it and logs the result, discoverServices and
 * readSerialNumber then work on the successful connection, and two flows stream characteristic
 * changes and connection states on the IO dispatcher. The connected flag links markDisconnected to
 * the characteristic flow. Calling getCharacteristicChanges sets the flag, and markDisconnected
 * clears it, which ends that flow at its next emitted change. Calling getCharacteristicChanges
 * again sets the flag back, so earlier collections still running keep going.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

internal open class BleDataProvider {
    companion object {
        val deviceInfoServiceUuid: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        private val serialNumberCharUuid: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        val cccdUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /**
     * Read by the takeWhile in getCharacteristicChanges for each emitted change, not watched
     * continuously.
     */
    private var connected: Boolean = false

    open fun markDisconnected() {
        connected = false
    }

    @SuppressLint("MissingPermission")
    open suspend fun connect(context: Context, device: BluetoothDevice): GattResult {
        val connectAttempt = GattConnectAttempt(
            device,
            ConnectionTimeout(-2)
        )
        Logger.log("connecting to $device")
        return connectAttempt.attempt(context, false).also {
            Logger.log("connection result to $device is $it")
        }
    }

    suspend fun discoverServices(connection: GattResult.Success) {
        connection.gatt.discoverServices()
    }

    open suspend fun readSerialNumber(connection: GattResult.Success): String? {
        // Returns null when the device information service or its serial number characteristic is
        // not in the gatt's service list.
        val serialNumberCharacteristic = connection.gatt.getService(deviceInfoServiceUuid)?.getCharacteristic(serialNumberCharUuid) ?: return null
        val result = connection.gatt.readCharacteristic(serialNumberCharacteristic)
        // Decodes the whole characteristic value, from offset 0, as a string.
        return result.characteristic.getStringValue(0)
    }

    fun getCharacteristicChanges(gatt: GattConnection): Flow<OnCharacteristicChanged> {
        // Set before the flow is built, so a markDisconnected made earlier does not stop the new
        // collection.
        connected = true
        return gatt
            .observeCharacteristicChanges()
            .retryDropFlow()
            .flowOn(Dispatchers.IO)
            .takeWhile {
                // Checked once per element, so after markDisconnected the flow completes only when
                // the next change arrives, and that change is dropped.
                connected
            }
    }

    fun getConnectionState(gatt: GattConnection): Flow<OnConnectionStateChange> {
        return gatt.observeConnectionState()
            .retryDropFlow()
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.log("Connection State $it")
            }
    }
}
