/*
 * Runs the runtime permission flow of AddDeviceHeroFragment for two permission sets. One set is
 * Bluetooth scan and connect plus both location permissions; the other is location alone. The
 * check functions call the matching granted callback at once if everything is already held, show a
 * rationale if the system says one is due, and otherwise request the set.
 * onRequestPermissionsResult then uses the request code to route the answer to the granted, denied
 * or permanently denied callback.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import android.Manifest

/**
 * Request codes 3 and 4 select the set, and any other code is ignored. A refusal counts as
 * permanent when no rationale is due for the set any more, because the system stops asking for a
 * rationale once the user has chosen not to be asked again.
 */
fun AddDeviceHeroFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        SCAN_PERMISSIONS_REQUEST_CODE_LEGACY -> {
            // The answer is judged only from the result array, and every entry must be granted for
            // the granted path.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onScanPermissionsGranted()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *SCAN_PERMISSIONS_ANDROID_12)) {
                    onScanPermissionsDeniedPermanently()
                } else {
                    onScanPermissionsDenied()
                }
            }
        }
        LOCATION_PERMISSIONS_REQUEST_CODE_LEGACY -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onLocationPermissionsGranted()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS_ANDROID_TILL_11)) {
                    onLocationPermissionsDeniedPermanently()
                } else {
                    onLocationPermissionsDenied()
                }
            }
        }
    }
}

fun AddDeviceHeroFragment.requestScanPermissions() {
    requestPermissions(SCAN_PERMISSIONS_ANDROID_12, SCAN_PERMISSIONS_REQUEST_CODE_LEGACY)
}

fun AddDeviceHeroFragment.requestLocationPermissions() {
    requestPermissions(LOCATION_PERMISSIONS_ANDROID_TILL_11, LOCATION_PERMISSIONS_REQUEST_CODE_LEGACY)
}

fun AddDeviceHeroFragment.checkScanPermissions() {
    val activity = requireActivity()
    // Held permissions are checked first, so a rationale or a request happens only when something
    // is missing. After a rationale no request is made here; requesting afterwards is left to
    // requestScanPermissions.
    if (PermissionUtils.hasSelfPermissions(activity, *SCAN_PERMISSIONS_ANDROID_12)) {
        onScanPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *SCAN_PERMISSIONS_ANDROID_12)) {
        showScanPermissionRationale()
    } else {
        requestPermissions(SCAN_PERMISSIONS_ANDROID_12, SCAN_PERMISSIONS_REQUEST_CODE_LEGACY)
    }
}

fun AddDeviceHeroFragment.checkLocationPermissions() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS_ANDROID_TILL_11)) {
        onLocationPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS_ANDROID_TILL_11)) {
        showLocationPermissionRationale()
    } else {
        requestPermissions(LOCATION_PERMISSIONS_ANDROID_TILL_11, LOCATION_PERMISSIONS_REQUEST_CODE_LEGACY)
    }
}

/**
 * The two request codes must differ so that onRequestPermissionsResult can tell the two sets
 * apart.
 */
private const val SCAN_PERMISSIONS_REQUEST_CODE_LEGACY = 3

private const val LOCATION_PERMISSIONS_REQUEST_CODE_LEGACY = 4

/**
 * The scan set includes both location permissions, so granting it also grants everything in the
 * location set.
 */
private val SCAN_PERMISSIONS_ANDROID_12 = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
)

private val LOCATION_PERMISSIONS_ANDROID_TILL_11 = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
)
