/*
 * Callback pair reporting a Bluetooth device connecting, then the link ending.
 */
package unnamed

import android.bluetooth.BluetoothDevice

interface ConnectionListener {
    fun onConnected(device: BluetoothDevice)
    fun onDisconnected()
}
