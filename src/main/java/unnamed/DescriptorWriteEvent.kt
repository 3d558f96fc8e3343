package unnamed

import android.bluetooth.BluetoothGattDescriptor

/**
 * Pairs a Bluetooth GATT descriptor with a write status code.
 */
data class OnDescriptorWrite(val descriptor: BluetoothGattDescriptor, val status: Int)
