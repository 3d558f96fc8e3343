/*
 * ScanEvent carrying the BluetoothDevice that the scan yielded.
 */
package com.ixtatia.android.htp

import android.bluetooth.BluetoothDevice

class ScanSuccess(val device: BluetoothDevice) : ScanEvent()
