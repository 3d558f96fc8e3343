/*
 * Bonding event carrying the bonded BluetoothDevice, kept private.
 */
package com.ixtatia.android.ble

import android.bluetooth.BluetoothDevice

internal data class Bonded(private val device: BluetoothDevice) : BondingEvent()
