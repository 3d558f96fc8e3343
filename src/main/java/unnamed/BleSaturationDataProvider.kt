/*
 * Reads pulse-oximeter values from a Bluetooth LE device and turns each notified characteristic
 * value into a SaturationMeasurement. A successful getConnection stores the device address and
 * GATT connection. onDisconnected, isConnected and stopAndDisconnect all share that stored state.
 * setupSaturationReading enables notifications on one characteristic of the fixed service that
 * getGattService returns. For each notified value, hasErrorFlag reads byte 0, parseMeasurement
 * reads bytes 1 and 2, and isValidMeasurement range-checks the result.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.ixtatia.android.ble.DisconnectionReceiver
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID

class BleSaturationDataProvider : BleDataProvider(), DisconnectionReceiver.DisconnectListener {

    private var connection: GattConnection? = null
    private var deviceAddress: String? = null

    override fun onDisconnected(bluetoothDevice: BluetoothDevice) {
        // Disconnects of other devices are ignored, as is any disconnect before a successful
        // connection, while deviceAddress is still null.
        if (deviceAddress != null && bluetoothDevice.address == deviceAddress) {
            Logger.log("Disconnecting gatt, lost connection with SPO2 device $deviceAddress")
            stopAndDisconnect()
        }
    }

    override suspend fun getConnection(context: Context, device: BluetoothDevice): GattResult {
        return super.getConnection(context, device).apply {
            // Only a Success result stores the address and connection, so a failed attempt leaves
            // the earlier values in place.
            if (this is GattResult.Success) {
                deviceAddress = device.address
                connection = gatt
            }
        }
    }

    override fun stopAndDisconnect() {
        super.stopAndDisconnect()
        // Teardown runs as a coroutine in the stored connection's scope, and nothing is launched
        // when no connection is stored. Each step re-reads the field with ?., so once it is
        // cleared the remaining calls are skipped.
        connection?.launch {
            connection?.disconnect()
            connection?.close()
            connection = null
        }
    }

    fun parseMeasurement(
        id: Long,
        userId: String?,
        characteristic: BluetoothGattCharacteristic
    ): SaturationMeasurement {
        // Bytes 1 and 2 are read as unsigned 8-bit heart rate and saturation, and byte 0 is left
        // to hasErrorFlag.
        val heartRate = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1)
        val saturation = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2)
        Logger.log("SPO2 hr $heartRate, saturation $saturation")
        // The measure time is the phone's clock at parse time, not a time sent by the device, and
        // a null userId is stored as "0".
        val systemTime = System.currentTimeMillis()
        return SaturationMeasurement(
            id = id,
            userId = userId ?: "0",
            saturation = saturation,
            heartRate = heartRate,
            measureTime = systemTime,
            measurementDay = DateUtils.toDay(systemTime),
            syncStatus = 0
        )
    }

    fun getGattService(result: GattResult.Success): BluetoothGattService {
        return result.gatt.getService(SERVICE_UUID)
    }

    fun isConnected(): Boolean {
        // GattConnection is used as a CoroutineScope here, so this is true only while a stored
        // connection's scope is still active.
        return connection?.isActive ?: false
    }

    fun hasErrorFlag(characteristic: BluetoothGattCharacteristic): Boolean {
        // True only when byte 0 equals 0x81. If getIntValue returns null because the value is too
        // short, the result is false.
        characteristic
            .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            ?.takeIf { it == 0x81 }
            ?.let { return true }
            ?: return false
    }

    fun isValidMeasurement(measurement: SaturationMeasurement): Boolean {
        // Both bounds are inclusive: saturation 98 with heart rate 72 passes, while saturation 30
        // or heart rate 260 fails.
        return measurement.saturation in 35..100 &&
                measurement.heartRate in 25..250
    }

    suspend fun setupSaturationReading(connection: GattConnection, service: BluetoothGattService) {
        val saturationCharacteristic = service.getCharacteristic(CHARACTERISTIC_UUID)

        // The client configuration descriptor is written to turn notifications on at the device,
        // and setCharacteristicNotification then enables local delivery of them.
        val descriptor =
            saturationCharacteristic.getDescriptor(BleDataProvider.CHARACTERISTIC_CONFIGURATION_UUID)
        connection.writeDescriptor(
            descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        )
        connection.setCharacteristicNotification(saturationCharacteristic, true)
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D")
        private val CHARACTERISTIC_UUID = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D")
    }

}
