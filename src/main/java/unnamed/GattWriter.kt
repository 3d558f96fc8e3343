package unnamed

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Always writes with write type 2; the write mode cannot be chosen by the caller.
 */
suspend fun GattConnection.write(
    characteristic: BluetoothGattCharacteristic,
    value: ByteArray
): CharacteristicWriteResult {
    // 2 is the default write type (write with response)
    return writeCharacteristic(characteristic, value, 2)
}
