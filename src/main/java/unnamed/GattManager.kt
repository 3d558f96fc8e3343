/*
 * Connects through the base provider and, only when that succeeds, stores the gatt and the device
 * address; isConnected, stopAndDisconnect and onDeviceDisconnected all read these two fields. With
 * a successful result, a caller takes the temperature service and turns on its measurement
 * updates. Each received characteristic then becomes a BleTemperatureMeasurement through
 * parseTemperatureMeasurement. The device clock is written through the Taidoc service on the same
 * connection.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.ixtatia.android.ble.BleDataProvider
import com.ixtatia.android.htp.TaidocBleConstants
import com.ixtatia.android.htp.TaidocCommandsProvider
import com.ixtatia.android.htp.convertFahrenheitToCelsius
import com.ixtatia.android.htp.getTimeInMillis
import com.ixtatia.android.htp.isIndicatable
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt
import com.juul.able.experimental.writeCharacteristic
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The thermometer's GATT link (Health Thermometer profile on a Taidoc device), in the manner of the
 * BP and SpO2 data providers: it keeps the connected gatt and its address for disconnect matching.
 */
class GattManager : BleDataProvider() {

    private var address: String? = null
    private var gatt: Gatt? = null

    /**
     * A failed result is returned unchanged and leaves the stored address and gatt as they were.
     */
    override suspend fun getConnection(context: Context, device: BluetoothDevice): ConnectGattResult =
        super.getConnection(context, device).also { result ->
            if (result is ConnectGattResult.Success) {
                address = device.address
                gatt = result.gatt
            }
        }

    /**
     * True only while a gatt is stored and its coroutine scope is still active.
     */
    fun isConnected(): Boolean = gatt?.isActive == true

    override fun stopAndDisconnect() {
        super.stopAndDisconnect()
        // Disconnect and close run in a coroutine on the gatt's own scope, and the field is
        // cleared there, not before; with no gatt stored nothing is launched.
        gatt?.launch {
            gatt?.disconnect()
            gatt?.close()
            gatt = null
        }
    }

    fun onDeviceDisconnected(device: BluetoothDevice) {
        // The address is stored only after a successful connection, so events for other devices,
        // or before any connection, are ignored.
        if (address != null && device.address == address) {
            stopAndDisconnect()
        }
    }

    fun getTemperatureService(result: ConnectGattResult.Success): BluetoothGattService? =
        result.gatt.getService(serviceUuid)

    suspend fun readSerialNumber(result: ConnectGattResult.Success): String? = getDeviceSerialNumber(result)

    /**
     * The temperature measurement is indicated (HTP); notification is used where the device only
     * notifies.
     */
    suspend fun enableNotifications(gatt: Gatt, service: BluetoothGattService) {
        val characteristic = service.getCharacteristic(characteristicUuid)
        val value = if (characteristic.isIndicatable()) BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        else BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // The descriptor write asks the device to send updates, while
        // setCharacteristicNotification only lets the local stack pass them on; both are needed to
        // receive values.
        gatt.writeDescriptor(characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION_UUID), value)
        gatt.setCharacteristicNotification(characteristic, true)
    }

    /**
     * HTP temperature measurement: flags (bit 0 Fahrenheit, bit 1 time stamp present), a FLOAT at
     * offset 1 and the time stamp at offset 5. The temperature is kept in Celsius.
     */
    fun parseTemperatureMeasurement(characteristic: BluetoothGattCharacteristic, serialNumber: String?): BleTemperatureMeasurement {
        val flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        val value = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)
        // E.g. flags 0x03 give a Fahrenheit value converted to Celsius and a time read from offset
        // 5; flags 0x00 keep the value as is and use the time of parsing.
        val celsius = if (flags and FLAG_FAHRENHEIT != 0) convertFahrenheitToCelsius(value) else value
        val timestamp = if (flags and FLAG_TIMESTAMP != 0) characteristic.getTimeInMillis(5) else System.currentTimeMillis()
        return BleTemperatureMeasurement(celsius, timestamp, serialNumber)
    }

    suspend fun setSystemClock(result: ConnectGattResult.Success): CharacteristicWriteResult? {
        // Null when the device lacks the Taidoc service or its characteristic; the command bytes
        // come from a fresh TaidocCommandsProvider.
        val characteristic = result.gatt.getService(TaidocBleConstants.TAIDOC_DEVICE_SERVICE_UUID)
            ?.getCharacteristic(TaidocBleConstants.TAIDOC_DEVICE_CHARACTERISTIC_UUID) ?: return null
        return result.gatt.writeCharacteristic(characteristic, TaidocCommandsProvider().createSetSystemClockTimeData())
    }

    companion object {
        /**
         * The service getTemperatureService looks up; characteristicUuid is the one
         * enableNotifications subscribes to.
         */
        val serviceUuid: UUID = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb")
        val characteristicUuid: UUID = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb")
        private const val FLAG_FAHRENHEIT = 0x01
        private const val FLAG_TIMESTAMP = 0x02
    }
}
