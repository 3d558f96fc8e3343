package unnamed

import android.bluetooth.BluetoothDevice

/**
 * Holds bluetooth device
 *
 * @property device [BluetoothDevice]
 */
class DeviceHolder(private val device: BluetoothDevice) : SealedBase2()
