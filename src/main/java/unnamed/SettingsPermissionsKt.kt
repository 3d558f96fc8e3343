/*
 * Permission flows for SettingsFragment built on PermissionsDispatcher's PermissionUtils. Each
 * ensure function calls the fragment's granted callback when the permissions are already held.
 * Otherwise, for activity recognition, Bluetooth and location, it shows a rationale when the
 * platform asks for one and requests the permissions when it does not; storage is requested with
 * no rationale check. Requests use fixed codes: 16 for activity recognition, 17 for storage, 18
 * for location and 19 for Bluetooth. onRequestPermissionsResult routes those codes to granted,
 * denied or permanently denied callbacks.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import com.ixtatia.android.ui.fragment.SettingsFragment

fun SettingsFragment.ensureActivityRecognitionPermission() {
    // hasSelfPermissions is true only when every listed permission is granted.
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *arrayOf("android.permission.ACTIVITY_RECOGNITION"))
    if (hasPermission) {
        onActivityRecognitionPermissionGranted()
    } else {
        // The rationale check is true when any listed permission should show a rationale.
        val showRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.ACTIVITY_RECOGNITION"))
        if (showRationale) {
            showActivityRecognitionRationale()
        } else {
            // Code 16 must match the activity recognition branch in onRequestPermissionsResult, or
            // the result is lost.
            requestPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"), 16)
        }
    }
}

fun SettingsFragment.ensureStoragePermission() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *arrayOf("android.permission.READ_EXTERNAL_STORAGE"))
    if (hasPermission) {
        onStoragePermissionGranted()
    } else {
        // A denial under code 17 runs no callback.
        requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 17)
    }
}

/**
 * The signature differs from Fragment's member, so this runs only when the fragment calls it
 * explicitly; codes other than 16 to 19 are ignored.
 */
fun SettingsFragment.onRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray
) {
    when (requestCode) {
        // verifyPermissions is true only if every result is granted; an empty array from an
        // interrupted request counts as a denial.
        17 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            // Permission Granted
            onStoragePermissionGranted()
        } else {
            // Permission Denied
        }
        16 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onActivityRecognitionPermissionGranted()
        } else {
            // After a denial, if no rationale is pending, the denial is treated as permanent.
            val permanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.ACTIVITY_RECOGNITION"))
            if (permanentlyDenied) {
                onActivityRecognitionPermissionPermanentlyDenied()
            } else {
                onActivityRecognitionPermissionDenied()
            }
        }
        // Location follows the activity recognition pattern with both location permissions.
        18 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onLocationPermissionGranted()
        } else {
            val permanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
            if (permanentlyDenied) {
                onLocationPermissionPermanentlyDenied()
            } else {
                onLocationPermissionDenied()
            }
        }
        // Bluetooth follows the same pattern with the connect and scan permissions.
        19 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onBluetoothPermissionGranted()
        } else {
            val permanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"))
            if (permanentlyDenied) {
                onBluetoothPermissionPermanentlyDenied()
            } else {
                onBluetoothPermissionDenied()
            }
        }
        else -> {}
    }
}

/**
 * Requests directly, without checking current grants or a rationale; the result arrives under code
 * 19.
 */
public fun SettingsFragment.requestBluetoothPermission() {
    requestPermissions(arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"), 19)
}

/**
 * Requests directly, without checking current grants or a rationale; the result arrives under code
 * 18.
 */
public fun SettingsFragment.requestLocationPermission() {
    requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 18)
}

fun SettingsFragment.ensureBluetoothPermission() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"))
    if (hasPermission) {
        onBluetoothPermissionGranted()
    } else {
        val showRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"))
        if (showRationale) {
            showBluetoothRationale()
        } else {
            requestPermissions(arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"), 19)
        }
    }
}

fun SettingsFragment.ensureLocationPermission() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
    if (hasPermission) {
        onLocationPermissionGranted()
    } else {
        val showRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
        if (showRationale) {
            showLocationRationale()
        } else {
            requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 18)
        }
    }
}
