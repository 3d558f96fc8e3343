/*
 * Wraps a context and looks up the Bluetooth system service from it lazily, on first access.
 */
package com.ixtatia.android.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.core.content.getSystemService

class BluetoothManagerWrapper(private val context: Context) {

    private val bluetoothManager by lazy { context.getSystemService<BluetoothManager>() }
}
