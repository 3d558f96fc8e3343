/*
 * Wraps three BluetoothDevice calls so that each first checks hasBluetoothConnectPermission on the
 * given context. When that check fails, the platform method is not called and a neutral value is
 * returned instead: null or false.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import android.os.Build
import com.ixtatia.android.context.extensions.hasBluetoothConnectPermission

@TargetApi(Build.VERSION_CODES.M)
@SuppressLint("MissingPermission")
fun BluetoothDevice.connectGatt(context: Context, callback: BluetoothGattCallback, autoConnect: Boolean,
                                transport: Int): BluetoothGatt? {
    return if (context.hasBluetoothConnectPermission()) {
        // Forwards to the platform overload, which takes autoConnect before the callback, unlike
        // this wrapper's parameter order.
        connectGatt(context, autoConnect, callback, transport)
    } else {
        null
    }
}

@SuppressLint("MissingPermission")
fun BluetoothDevice.createBond(context: Context): Boolean {
    return if (context.hasBluetoothConnectPermission()) {
        createBond()
    } else {
        false
    }
}

@SuppressLint("MissingPermission")
fun BluetoothDevice.getDeviceName(context: Context): String? {
    return if (context.hasBluetoothConnectPermission()) {
        name
    } else {
        null
    }
}
