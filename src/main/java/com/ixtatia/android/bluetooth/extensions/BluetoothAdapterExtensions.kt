/*
 * Wraps BluetoothAdapter calls so each runs only after the hasAndroid12BluetoothPermissions check
 * on the given Context passes; otherwise it returns false, an empty set or STATE_DISCONNECTED, or
 * does nothing. The scan helpers pass through to the BluetoothLeScanner extensions, which run the
 * same check again.
 */
package com.ixtatia.android.bluetooth.extensions

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions

/**
 * Yields null when the system BluetoothManager is unavailable or has no adapter.
 */
fun Context.getBluetoothAdapter(): BluetoothAdapter? {
    return getBluetoothManager()?.adapter
}

/**
 * Accepts a null receiver, so the result of getBluetoothAdapter can be tested directly; a null
 * adapter reads as disabled, and no permission check runs here.
 */
fun BluetoothAdapter?.enabled(): Boolean {
    return this?.isEnabled ?: false
}

fun BluetoothAdapter.enable(context: Context): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        enable()
    } else {
        false
    }
}

fun BluetoothAdapter.getBondedDevices(context: Context): Set<BluetoothDevice> {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        bondedDevices
    } else {
        setOf()
    }
}

/**
 * If bluetoothLeScanner is null, no scan starts and the callback receives nothing; the inner call
 * resolves to the scanner extension that takes a Context.
 */
fun BluetoothAdapter.startScan(context: Context, filters: List<ScanFilter>, scanSettings: ScanSettings, scanCallback: ScanCallback) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        bluetoothLeScanner?.startScan(context, filters, scanSettings, scanCallback)
    }
}

fun BluetoothAdapter.stopLeScan(context: Context, scanCallback: ScanCallback) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        bluetoothLeScanner?.stopScan(context, scanCallback)
    }
}

fun BluetoothAdapter.isDiscovering(context: Context): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        isDiscovering
    } else {
        false
    }
}

/**
 * A failed check reads as disconnected, so it cannot be told apart from a real disconnected state.
 */
fun BluetoothAdapter.getProfileConnectionState(context: Context, profile: Int): Int {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        getProfileConnectionState(profile)
    } else {
        BluetoothAdapter.STATE_DISCONNECTED
    }
}
