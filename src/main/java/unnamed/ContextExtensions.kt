/*
 * Extension helpers on Context and Fragment that check the Android 12 Bluetooth runtime
 * permissions, find whether a service class is running, and start a foreground service across
 * platform versions. The Fragment variants delegate to the Context ones and answer false when
 * detached.
 */
package unnamed

import android.Manifest
import android.app.ActivityManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.hasBluetoothPermissions(): Boolean {
    // BLUETOOTH_SCAN and BLUETOOTH_CONNECT only exist from Android 12 (S), so older versions
    // report them as granted.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        // Both permissions must be granted, e.g. scan granted with connect denied gives false.
        hasBluetoothScanPermission() && hasBluetoothConnectPermission()
    }
}

/**
 * A fragment that is not attached has no context, so it reports false.
 */
fun Fragment.hasBluetoothPermissions() = context?.hasBluetoothPermissions() ?: false

fun Context.hasBluetoothConnectPermission(): Boolean {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        // Only PERMISSION_GRANTED counts; a denied or never-requested permission gives false.
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    }
}

fun Fragment.hasBluetoothConnectPermission() = context?.hasBluetoothConnectPermission() ?: false

fun Context.hasBluetoothScanPermission(): Boolean {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * From Android 8 the system lists only this app's own services here, so services of other apps are
 * not found.
 */
fun <T : Service> Context.isServiceRunning(serviceClass: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Passing Integer.MAX_VALUE avoids capping the returned list. Services are matched by class
    // name only.
    return manager.getRunningServices(Integer.MAX_VALUE).any {
        it.service.className == serviceClass.name
    }
}

fun Context.startForegroundServiceCompat(intent: Intent) {
    // Android 12 and later call the platform method directly so that its refusal can be caught.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            // From Android 12, a start from the background can be refused. The exception is only
            // logged, so the service may simply not run.
            startForegroundService(intent)
        } catch (e: ForegroundServiceStartNotAllowedException) {
            // The component is null for an implicit intent, and the message then reads null in its
            // place.
            Logger.e(e, "Failed to start foreground service ${intent.component?.className}")
        }
    } else {
        // ContextCompat falls back to startService below Android 8.
        ContextCompat.startForegroundService(this, intent)
    }
}
