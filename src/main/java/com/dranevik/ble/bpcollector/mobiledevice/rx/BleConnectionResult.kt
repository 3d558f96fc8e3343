package com.dranevik.ble.bpcollector.mobiledevice.rx

import android.bluetooth.BluetoothDevice

/**
 * Result of a BLE connection attempt
 */
sealed class BleConnectionResult {
    /**
     * This device is not connected.
     */
    object NotConnected : BleConnectionResult()

    /**
     * This device is connected
     */
    class Connected(val bluetoothDevice: BluetoothDevice) : BleConnectionResult()
}
