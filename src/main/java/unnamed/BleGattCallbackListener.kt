/*
 * Mirrors the BluetoothGattCallback methods of the same names, with the same parameters. status is
 * the GATT status of the operation, and newState is a BluetoothProfile connection state.
 * onCharacteristicChanged reports a notification and carries no status.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

/**
 * The GATT events a device driver handles; WeakGattCallback hands them on while the driver lives.
 */
interface BleGattCallbackListener {
    fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int)

    fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int)

    fun onServicesDiscovered(gatt: BluetoothGatt, status: Int)

    fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)

    fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic)

    fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)
}
