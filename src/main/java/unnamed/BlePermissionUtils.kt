/*
 * Runs runtime permission flows for Bluetooth and location on a PermissionFragment: an ensure
 * function checks, explains or requests, and onRequestPermissionsResult routes the answer by
 * request code to granted, denied or permanently denied callbacks.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import android.Manifest

/**
 * Also holds both location permissions, so they are asked for in the same request as scan and
 * connect.
 */
private val BLUETOOTH_PERMISSIONS =
    arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

private val LOCATION_PERMISSIONS =
    arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

fun PermissionFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    when (requestCode) {
        // Code 20 is the one passed by requestBluetoothPermissions, and verifyPermissions needs
        // every result granted, so one refusal leads to a denied branch.
        20 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onBluetoothPermissionsGranted()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
                onBluetoothPermanentlyDenied()
            } else {
                onBluetoothDenied()
            }
        21 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onLocationPermissionsGranted()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
                onLocationPermanentlyDenied()
            } else {
                onLocationDenied()
            }
    }
}

fun PermissionFragment.requestBluetoothPermissions() {
    requestPermissions(BLUETOOTH_PERMISSIONS, 20)
}

fun PermissionFragment.requestLocationPermissions() {
    requestPermissions(LOCATION_PERMISSIONS, 21)
}

/**
 * Held permissions skip the dialog entirely; otherwise a rationale comes before any request.
 */
fun PermissionFragment.ensureBluetoothPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *BLUETOOTH_PERMISSIONS)) {
        onBluetoothPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
        showBluetoothRationale()
    } else {
        requestBluetoothPermissions()
    }
}

fun PermissionFragment.ensureLocationPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *LOCATION_PERMISSIONS)) {
        onLocationPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
        showLocationRationale()
    } else {
        requestLocationPermissions()
    }
}
