/*
 * Extension functions that route PairingLocationFragment's location and Bluetooth permission
 * handling. The two request functions check the current grants and the rationale, then either call
 * a fragment callback or open the system dialog. onRequestPermissionsResult maps the dialog's
 * outcome, keyed by request code, to another callback. The fragment must forward its own
 * permission result here, or the outcome of the dialog reaches no callback.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import android.Manifest

/**
 * Unknown request codes are ignored. For each group, granted, denied with rationale and denied
 * without rationale each lead to a different callback.
 */
fun PairingLocationFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_LOCATION_PERMISSIONS -> {
            // True only when every result is granted, so refusing just one of the fine or coarse
            // location permissions takes the else branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // all location permissions granted
                onPairingSkipped()
            } else {
                // denied; no rationale means the user chose not to be asked again
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
                    // Denied, but the rationale can still be shown, so the user may be asked
                    // again.
                    onWifiReady()
                } else {
                    // Denied, and the rationale is no longer shown.
                    onNfcReady()
                }
            }
        }

        REQUEST_BLUETOOTH_PERMISSIONS -> {
            // Both Bluetooth results must be granted for this branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // all bluetooth permissions granted
                onPermissionDenied()
            } else {
                // denied; no rationale means the user chose not to be asked again
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
                    onBluetoothEnabled()
                } else {
                    onLocationEnabled()
                }
            }
        }
    }
}

/**
 * Held permissions call onPairingSkipped, a due rationale calls onScanFinished, otherwise the
 * system dialog is shown and its result comes back under REQUEST_LOCATION_PERMISSIONS.
 */
fun PairingLocationFragment.requestLocationPermission() {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only while attached.
    val activity = requireActivity()
    when {
        // Every listed permission must be held; with only coarse location granted, the check falls
        // through to the next branch.
        PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS) -> {
            onPairingSkipped()
        }
        // Reached only when some permission is missing.
        PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS) -> {
            onScanFinished()
        }
        else -> {
            // The fragment's permission callback receives the outcome and must pass it to
            // onRequestPermissionsResult above.
            requestPermissions(
                LOCATION_PERMISSIONS,
                REQUEST_LOCATION_PERMISSIONS
            )
        }
    }
}

/**
 * Same flow for bluetooth: held permissions call onPermissionDenied and a due rationale calls
 * onScanStarted.
 */
fun PairingLocationFragment.requestBluetoothPermission() {
    val activity = requireActivity()
    when {
        // Both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be held.
        PermissionUtils.hasSelfPermissions(activity, *BLUETOOTH_PERMISSIONS) -> {
            onPermissionDenied()
        }
        PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS) -> {
            onScanStarted()
        }
        else -> {
            // The outcome comes back under REQUEST_BLUETOOTH_PERMISSIONS.
            requestPermissions(
                BLUETOOTH_PERMISSIONS,
                REQUEST_BLUETOOTH_PERMISSIONS
            )
        }
    }
}

/**
 * These codes must stay distinct, as onRequestPermissionsResult tells the two requests apart only
 * by them.
 */
private const val REQUEST_LOCATION_PERMISSIONS = 1
private const val REQUEST_BLUETOOTH_PERMISSIONS = 2

/**
 * Spread into varargs wherever it is used, so the order of the entries does not matter.
 */
private val LOCATION_PERMISSIONS =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

private val BLUETOOTH_PERMISSIONS =
    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
