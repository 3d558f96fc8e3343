package unnamed

import android.bluetooth.BluetoothDevice

/** The outcome of a reachability probe of one Bluetooth device: it connected, or it did not. */
sealed class ConnectionState {
    data class Connected(val device: BluetoothDevice) : ConnectionState()

    object Disconnected : ConnectionState()
}
