/*
 * Guards BluetoothGatt operations, such as those on a connection from the connectGatt extensions,
 * behind hasAndroid12BluetoothPermissions. The Boolean operations return false when the check
 * fails, which a caller cannot tell apart from the platform rejecting the request, and the void
 * ones silently do nothing. Each inner call resolves to the platform member function, because a
 * member wins over an extension with the same name.
 */
package com.ixtatia.android.bluetooth.extensions

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context

import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions

fun BluetoothGatt.disconnect(context: Context) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        disconnect()
    }
}

/**
 * When the check fails, close() is skipped, so this call does not release the connection object.
 */
fun BluetoothGatt.close(context: Context) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        close()
    }
}


fun BluetoothGatt.discoverServices(context: Context): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        discoverServices()
    } else {
        false
    }
}

fun BluetoothGatt.writeCharacteristic(context: Context, characteristic: BluetoothGattCharacteristic): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        writeCharacteristic(characteristic)
    } else {
        false
    }
}

fun BluetoothGatt.readCharacteristic(context: Context, characteristic: BluetoothGattCharacteristic): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        readCharacteristic(characteristic)
    } else {
        false
    }
}

fun BluetoothGatt.setCharacteristicNotification(context: Context, characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        setCharacteristicNotification(characteristic, enable)
    } else {
        false
    }

}

fun BluetoothGatt.writeDescriptor(context: Context, descriptor: BluetoothGattDescriptor): Boolean {
    return if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        writeDescriptor(descriptor)
    } else {
        false
    }

}

/**
 * Nothing from the platform call is returned, so the caller gets no sign of whether the request
 * ran or was skipped.
 */
fun BluetoothGatt.requestConnectionPriority(context: Context, priority: Int) {
    if (context.hasAndroid12BluetoothPermissions()) {
        @SuppressLint("MissingPermission")
        requestConnectionPriority(priority)
    }
}
