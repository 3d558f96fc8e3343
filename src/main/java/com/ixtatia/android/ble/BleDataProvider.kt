/*
 * Wraps one Bluetooth device's GATT connection in suspend calls and flows: getConnection opens it,
 * and the ConnectGattResult.Success it returns feeds discoverServices, the serial-number read and
 * the flow helpers. A single isTransfering flag is shared by getCharacteristicChanges, which sets
 * it, and stopAndDisconnect, which clears it to end that flow.
 */
package com.ixtatia.android.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.CoroutinesDevice
import com.juul.able.experimental.Gatt
import unnamed.GattCallbackConfig
import unnamed.OnCharacteristicChanged
import unnamed.OnConnectionStateChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import timber.log.Timber
import java.util.UUID

open class BleDataProvider {

    /**
     * Read by the takeWhile in getCharacteristicChanges on each change event, so after
     * stopAndDisconnect the flow completes only when the next event arrives, not at once.
     */
    private var isTransfering = false

    open suspend fun getConnection(context: Context, device: BluetoothDevice): ConnectGattResult {
        val coroutinesDevice = CoroutinesDevice(device, GattCallbackConfig(-2))
        Timber.d("connecting to $device")
        val result = coroutinesDevice.connectGatt(context, false)
        Timber.d("connection result to $device is $result")
        return result
    }


    suspend fun discoverServices(success: ConnectGattResult.Success) {
        success.gatt.discoverServices()
    }

    suspend fun getDeviceSerialNumber(success: ConnectGattResult.Success): String? {
        // Returns null without reading when the service or its characteristic is missing; on
        // Android services are listed only after discovery, so discoverServices should run first.
        val characteristic = success.gatt.getService(DEVICE_INFORMATION_UUID)
            ?.getCharacteristic(SERIAL_NUMBER_CHARACTERISTIC_UUID)
            ?: return null
        val result = success.gatt.readCharacteristic(characteristic)
        return result.characteristic.getStringValue(0)
    }

    open fun stopAndDisconnect() {
        isTransfering = false
    }

    fun getConnectionState(gatt: Gatt): Flow<OnConnectionStateChange> = gatt.onConnectionStateChange.asFlow()
        .flowOn(Dispatchers.Main)
        .onEach {
            Timber.d("Connection State $it")
        }

    fun getCharacteristicChanges(gatt: Gatt): Flow<OnCharacteristicChanged> {
        isTransfering = true
        return gatt.onCharacteristicChanged.asFlow().flowOn(Dispatchers.Main)
            .takeWhile { isTransfering }
    }

    companion object {
        private val DEVICE_INFORMATION_UUID: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        private val SERIAL_NUMBER_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        val CLIENT_CHARACTERISTIC_CONFIGURATION_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
