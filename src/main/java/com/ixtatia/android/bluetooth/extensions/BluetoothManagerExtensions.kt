/*
 * Obtains the BluetoothManager and wraps its device-query calls behind
 * hasAndroid12BluetoothPermissions. The fallbacks differ: getConnectedDevices returns an empty
 * list, while getConnectionState and getDevicesMatchingConnectionStates return null, which lets a
 * caller tell a failed check from an empty or disconnected answer.
 */
package com.ixtatia.android.bluetooth.extensions

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

import androidx.core.content.ContextCompat

import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions

/**
 * Returns null when the service is not available; getBluetoothAdapter builds on this.
 */
fun Context.getBluetoothManager() = ContextCompat.getSystemService(this, BluetoothManager::class.java)

fun BluetoothManager.getConnectedDevices(context: Context, profile: Int): List<BluetoothDevice> {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        getConnectedDevices(profile)
    } else {
        emptyList()
    }
}

fun BluetoothManager.getConnectionState(context: Context, device: BluetoothDevice, profile: Int): Int? {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        getConnectionState(device, profile)
    } else {
        null
    }
}

fun BluetoothManager.getDevicesMatchingConnectionStates(context: Context, profile: Int, states: IntArray): List<BluetoothDevice>? {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        getDevicesMatchingConnectionStates(profile, states)
    } else {
        null
    }
}
