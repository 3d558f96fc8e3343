/*
 * Extension helpers for checking services and permissions and for starting a foreground service.
 * The Bluetooth checks return true below Android 12 (API S), since BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT are runtime permissions only from S on, and the combined check needs both. The
 * Fragment versions of the Bluetooth checks go through the fragment's context and return false
 * when it is detached. The location checks use requireContext, which throws when the fragment is
 * detached.
 */
package com.ixtatia.android.context.extensions

import android.Manifest
import android.app.ActivityManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

fun <T: Service> Context.isServiceRunning(serviceClass: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Compares each running service's class name with the fully qualified name of serviceClass.
    // Int.MAX_VALUE puts no practical cap on how many services are listed.
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}

fun Fragment.hasAndroid12BluetoothPermissions(): Boolean =
    this.context?.hasAndroid12BluetoothPermissions() ?: false

fun Fragment.hasBluetoothConnectPermissions(): Boolean =
    this.context?.hasBluetoothConnectPermission() ?: false

fun Fragment.hasBluetoothScanPermissions(): Boolean =
    this.context?.hasBluetoothScanPermission() ?: false

fun Context.hasAndroid12BluetoothPermissions(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        this.hasBluetoothScanPermission() && this.hasBluetoothConnectPermission()
    }

fun Context.hasBluetoothConnectPermission(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        ActivityCompat.checkSelfPermission(
            this,
             Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    }

fun Context.hasBluetoothScanPermission(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        ActivityCompat.checkSelfPermission(
            this,
              Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED
    }

fun Fragment.hasFineLocationPermission(): Boolean {
    return ActivityCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Fragment.hasCoarseLocationPermission(): Boolean {
    return ActivityCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.startForegroundServiceCompat(intent: Intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // From Android 12 the system may refuse a background foreground-service start with
        // ForegroundServiceStartNotAllowedException. The exception is caught and only logged, so
        // the caller gets no sign that the start failed.
        try {
            startForegroundService(intent)
        } catch (e : ForegroundServiceStartNotAllowedException) {
            Timber.e(e, "Failed to start foreground service ${intent.component?.className}")
        }
    }
    else {
        // Below S, ContextCompat uses startForegroundService on Android O and later and plain
        // startService before O.
        ContextCompat.startForegroundService(this, intent)
    }
}
