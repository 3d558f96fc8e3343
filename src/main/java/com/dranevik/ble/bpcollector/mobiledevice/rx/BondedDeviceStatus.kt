package com.dranevik.ble.bpcollector.mobiledevice.rx

import android.bluetooth.BluetoothDevice

/**
 * Availability status of a bonded device
 */
sealed class BondedDeviceStatus {
    /**
     * No bonded device is available.
     */
    object NotAvailable : BondedDeviceStatus()

    /**
     * A bonded device is available.
     */
    class Available(val bluetoothDevice: BluetoothDevice) : BondedDeviceStatus()
}
