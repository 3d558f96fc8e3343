/*
 * Talks to a blood-pressure device over GATT. After a successful connection it stores the device
 * address and Gatt, enables indications on the measurement characteristic, decodes indicated bytes
 * into BleBPMeasurement values, and can write a clock-setting command to the vendor service. A
 * caller connects through getConnection, looks up the service, calls setupBloodPressureReading,
 * then decodes each characteristic with getBloodPressure and filters the results with
 * isMeasurementValid. The stored address and gatt are shared state: onDisconnected compares
 * incoming devices against the address, and stopAndDisconnect closes the gatt and clears it.
 */
package com.ixtatia.android.bp

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context

import com.ixtatia.android.ble.BleDataProvider
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.htp.getTimeInMillis
import com.ixtatia.android.htp.TaidocBleConstants
import com.ixtatia.android.htp.TaidocCommandsProvider
import unnamed.DateUtils
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt
import com.juul.able.experimental.writeCharacteristic
import unnamed.CharacteristicWriteResult

import java.util.UUID

import kotlinx.coroutines.launch

import timber.log.Timber

class BleBPDataProvider :
    BleDataProvider(),
    DisconnectionReceiver.DisconnectListener {
    /**
     * Address of the last device that connected successfully; while it is null, every disconnect
     * callback is ignored.
     */
    private var address: String? = null
    private var gatt: Gatt? = null

    override suspend fun getConnection(context: Context, device: BluetoothDevice): ConnectGattResult {
        val connectGattResult = super.getConnection(context, device)

        // Only a successful result updates state; a failure leaves any earlier address and gatt in
        // place.
        if (connectGattResult is ConnectGattResult.Success) {
            address = device.address
            gatt = connectGattResult.gatt
        }

        return connectGattResult
    }

    /**
     * Returns null if the connected device does not expose the Blood Pressure service.
     */
    fun getBloodPressureService(result: ConnectGattResult.Success): BluetoothGattService? =
        result.gatt.getService(BLOOD_PRESSURE_SERVICE_UUID)

    suspend fun setupBloodPressureReading(gatt: Gatt, service: BluetoothGattService) {
        val characteristic = service.getCharacteristic(BP_MEASUREMENT_CHARACTERISTIC_UUID)
        // Writing ENABLE_INDICATION_VALUE to the configuration descriptor asks the device to send
        // indications, and setCharacteristicNotification then enables local delivery of them.
        with(characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION_UUID)) {
            gatt.writeDescriptor(this, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
        }

        gatt.setCharacteristicNotification(characteristic, true)
    }


    fun getBloodPressure(
        id: Long,
        moonUserId: String?,
        characteristic: BluetoothGattCharacteristic
    ): BleBPMeasurement {
        val userId = moonUserId ?: "0"
        // Each SFLOAT takes two bytes, so systolic at offset 1 and diastolic at offset 3 are
        // adjacent; toInt drops any fraction, so 120.7 becomes 120.
        val systolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1).toInt()
        val diastolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 3).toInt()
        val heartRate = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 5).toInt()
        // The time stamp is read from offset 7, and the zone string is derived from the offset at
        // that measured instant.
        val timestamp = characteristic.getTimeInMillis(7)
        val timezone = DateUtils.formatTimezoneOffset(true, true, DateUtils.getTimezoneOffset(timestamp).toInt())
        val unit = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 14).toInt()

        return BleBPMeasurement(id, userId, systolic, diastolic, heartRate, unit, timestamp, timezone, 6)
    }

    suspend fun setSystemClock(connectGattResult: ConnectGattResult.Success): CharacteristicWriteResult? {
        // Returns null, with nothing written, when the vendor service or its characteristic is
        // absent.
        val characteristic = connectGattResult.gatt.getService(TaidocBleConstants.TAIDOC_DEVICE_SERVICE_UUID)?.getCharacteristic(TaidocBleConstants.TAIDOC_DEVICE_CHARACTERISTIC_UUID) ?: return null

        // A new commands provider builds the clock payload on each call.
        val command = TaidocCommandsProvider().createSetSystemClockTimeData()
        return connectGattResult.gatt.writeCharacteristic(characteristic, command)
    }

    /**
     * Ranges are inclusive: sys 255, dia 30 and heart rate 40 pass, while heart rate 200 fails. No
     * other field is checked.
     */
    fun isMeasurementValid(measurement: BleBPMeasurement): Boolean =
        measurement.sys in 60..255
                && measurement.dia in 30..195
                && measurement.heartRate in 40..199

    override fun stopAndDisconnect() {
        super.stopAndDisconnect()

        // Disconnect and close run in a coroutine launched on the Gatt. Clearing the field
        // afterwards makes any later call skip this block.
        gatt?.launch {
            gatt?.disconnect()
            gatt?.close()
            gatt = null
        }
    }

    companion object {
        /**
         * Public so callers can look up or filter for the Blood Pressure service.
         */
        val BLOOD_PRESSURE_SERVICE_UUID: UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb")
        private val BP_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb")
    }

    override fun onDisconnected(bluetoothDevice: BluetoothDevice) {
        // Disconnects of other devices, and any disconnect before a successful connection, are
        // ignored.
        if (address == null || bluetoothDevice.address != address) {
            return
        }

        Timber.d("Disconnecting gatt, lost connection with BP device $address")

        stopAndDisconnect()
    }
}
