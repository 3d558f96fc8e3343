/*
 * Guards BluetoothDevice calls behind hasAndroid12BluetoothPermissions on the supplied Context,
 * returning null, false or BOND_NONE when the check fails. The connectGatt overloads yield the
 * BluetoothGatt that the BluetoothGatt extensions then operate on.
 */
package com.ixtatia.android.bluetooth.extensions

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context

import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions

fun BluetoothDevice.getName(context: Context): String? {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        name
    } else {
        null
    }
}

fun BluetoothDevice.createBond(context: Context): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        createBond()
    } else {
        false
    }
}

/**
 * Takes callback before autoConnect, then passes them in the platform connectGatt order; the inner
 * call resolves to the member function rather than this extension, so it does not recurse.
 */
fun BluetoothDevice.connectGatt(
    context: Context,
    callback: BluetoothGattCallback,
    autoConnect: Boolean,
    transport: Int
): BluetoothGatt? {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        connectGatt(context, autoConnect, callback, transport)
    } else {
        null
    }
}

fun BluetoothDevice.connectGatt(
    context: Context,
    callback: BluetoothGattCallback,
    autoConnect: Boolean
): BluetoothGatt? {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        connectGatt(context, autoConnect, callback)
    } else {
        null
    }
}

/**
 * A failed check reads as not bonded.
 */
fun BluetoothDevice.getBondState(context: Context): Int {
    return if (context.hasAndroid12BluetoothPermissions()) {
        bondState
    } else {
        BluetoothDevice.BOND_NONE
    }
}
