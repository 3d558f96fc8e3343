/*
 * Permission-guarded wrappers for BluetoothLeScanner; when hasAndroid12BluetoothPermissions fails,
 * each call is skipped without any signal to the caller. BluetoothAdapter.startScan and stopLeScan
 * route through startScan and stopScan here.
 */
package com.ixtatia.android.bluetooth.extensions

import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions

fun BluetoothLeScanner.startScan(context: Context, filters: List<ScanFilter>, scanSettings: ScanSettings, scanCallback: ScanCallback) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        startScan(filters, scanSettings, scanCallback)
    }
}

fun BluetoothLeScanner.stopScan(context: Context, scanCallback: ScanCallback) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        stopScan(scanCallback)
    }
}

/**
 * Delivers any batched results held for scanCallback right away; the inner call targets the
 * platform flushPendingScanResults, whose name differs from this one.
 */
fun BluetoothLeScanner.flushPendingScanResult(context: Context, scanCallback: ScanCallback) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        flushPendingScanResults(scanCallback)
    }
}
