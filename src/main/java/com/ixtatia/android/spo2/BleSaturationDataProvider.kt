/*
 * Talks to a BLE pulse oximeter over Gatt. A successful connection stores the device address and
 * Gatt, and setupSaturationReading enables notifications on the oximeter characteristic. Each
 * notification's bytes become a BleSaturationMeasurement that callers can range-check. A
 * disconnect broadcast for the stored address, or an explicit stop, disconnects, closes and clears
 * the stored Gatt.
 */
package com.ixtatia.android.spo2

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context

import com.ixtatia.android.ble.BleDataProvider
import com.ixtatia.android.ble.DisconnectionReceiver
import unnamed.DateUtils
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt

import java.util.UUID

import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive

import timber.log.Timber

class BleSaturationDataProvider : BleDataProvider(), DisconnectionReceiver.DisconnectListener {
    /**
     * Set only by a successful getConnection; onDisconnected compares broadcast addresses against
     * it.
     */
    private var address: String? = null
    private var gatt: Gatt? = null

    override suspend fun getConnection(context: Context, device: BluetoothDevice): ConnectGattResult {
        return super.getConnection(context, device).also { result ->
            if (result is ConnectGattResult.Success) {
                address = device.address
                gatt = result.gatt
            }
        }
    }

    /**
     * Runs the base shutdown first, then disconnects and closes inside a coroutine launched on the
     * Gatt's own scope. The Gatt is then cleared, so isGattConnected reports false; if no Gatt is
     * stored, nothing is launched.
     */
    override fun stopAndDisconnect() {
        super.stopAndDisconnect()
        gatt?.launch {
            gatt?.disconnect()
            gatt?.close()
            gatt = null
        }
    }

    /**
     * Ignores disconnects that arrive before an address is stored and those from other devices.
     */
    override fun onDisconnected(bluetoothDevice: BluetoothDevice) {
        if (address != null && bluetoothDevice.address == address) {
            Timber.d("Disconnecting gatt, lost connection with SPO2 device $address")
            stopAndDisconnect()
        }
    }

    /**
     * True only while a Gatt is stored and its coroutine scope is still active.
     */
    fun isGattConnected(): Boolean = gatt != null && gatt?.isActive == true

    fun getSaturationService(result: ConnectGattResult.Success): BluetoothGattService? {
        return result.gatt.getService(JUMPER_OXIMETER_SERVICE_UUID)
    }

    /**
     * Writes the notification-enable value to the characteristic's configuration descriptor and
     * then turns on local notification delivery.
     */
    suspend fun setupSaturationReading(gatt: Gatt, service: BluetoothGattService) {
        val characteristic = service.getCharacteristic(OXIMETER_CHARACTERISTIC_UUID)
        val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION_UUID)
        gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        gatt.setCharacteristicNotification(characteristic, true)
    }

    /**
     * Byte 0, read unsigned, must equal JUMPER_HAND_LEFT for the packet to count as a saturation
     * reading.
     */
    fun isSaturation(characteristic: BluetoothGattCharacteristic): Boolean {
        val hand = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        return hand == JUMPER_HAND_LEFT
    }

    /**
     * Reads heart rate from byte 1 and saturation from byte 2 as unsigned bytes, and stamps the
     * result with the current time and its timezone offset; a null source becomes "0".
     */
    fun getSaturation(
        userId: Long,
        source: String?,
        characteristic: BluetoothGattCharacteristic
    ): BleSaturationMeasurement {
        val heartRate = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1)
        val saturation = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2)

        Timber.d("SPO2 hr $heartRate, saturation $saturation")

        val time = System.currentTimeMillis()
        val offset = DateUtils.getTimezoneOffset(time)
        val sourceId = source ?: "0"

        return BleSaturationMeasurement(userId, sourceId, saturation, heartRate, time, offset, 0)
    }

    /**
     * Both bounds are inclusive: saturation 97 with heart rate 72 passes, while saturation 30 or
     * heart rate 260 fails.
     */
    fun isSaturationValid(measurement: BleSaturationMeasurement): Boolean {
        measurement.run {
            return saturation in SATURATION_LEVEL_MIN..SATURATION_LEVEL_MAX &&
                    heartRate in HEART_RATE_MIN..HEART_RATE_MAX
        }
    }

    companion object {
        val JUMPER_OXIMETER_SERVICE_UUID: UUID = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D")

        private val OXIMETER_CHARACTERISTIC_UUID = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D")
        private val JUMPER_HAND_LEFT = 0x81

        private const val SATURATION_LEVEL_MIN = 35
        private const val SATURATION_LEVEL_MAX = 100
        private const val HEART_RATE_MIN = 25
        private const val HEART_RATE_MAX = 250
    }
}
