/*
 * Switches Bluetooth on through the supplied adapter whenever the view it is attached to is
 * clicked.
 */
package com.ixtatia.android.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.view.View

internal class ShowBtDisabledClickListener(private val bluetoothAdapter: BluetoothAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        bluetoothAdapter.enable()
    }
}
