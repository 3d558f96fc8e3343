/*
 * Reports whether the adapter is discovering, and answers false without querying it when Bluetooth
 * permissions are missing.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context

@SuppressLint("MissingPermission")
fun BluetoothAdapter.isDiscovering(context: Context): Boolean {
    return if (context.hasBluetoothPermissions()) {
        isDiscovering
    } else {
        false
    }
}
