/*
 * Requests Bluetooth and location runtime permissions for device onboarding and routes each
 * outcome to the fragment. Each check function goes on at once when all of its permissions are
 * held. If the system asks for a rationale, it shows the fragment's explanation; otherwise it
 * raises the system prompt with its own request code. onPermissionsResult then matches that code
 * to pick the continue, never-ask-again or retry path.
 */
package unnamed

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Each code names one permission group, and onPermissionsResult tells the answers apart only by
 * these values, so they must stay distinct.
 */
private const val REQUEST_CODE_LOCATION_PERMISSIONS = 5
private const val REQUEST_CODE_BLUETOOTH_PERMISSIONS = 6
private const val REQUEST_CODE_ALL_PERMISSIONS = 7

private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions from Android 12 on.
 */
private val bluetoothPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.BLUETOOTH_SCAN
)

/**
 * Bluetooth first, then location; the grant array for the combined request follows this order.
 */
private val allPermissions = bluetoothPermissions + locationPermissions

/**
 * Each request code branches the same way: all granted continues, no rationale means the user
 * blocked the prompt, otherwise explain and ask again.
 */
fun DevicesOnboardingFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // A request code not listed here is ignored.
    when (requestCode) {
        REQUEST_CODE_LOCATION_PERMISSIONS -> {
            // An empty grant array counts as granted only if verifyPermissions accepts no arguments,
            // which happens when the request is cancelled.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDeviceSelectionFlow()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                showLocationPermissionsNeverAskAgain()
            } else {
                retryLocationPermissionsAfterDenial()
            }
        }

        REQUEST_CODE_BLUETOOTH_PERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDeviceSelectionWithBluetoothPermissions()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
                showBluetoothPermissionsNeverAskAgain()
            } else {
                // A Bluetooth denial goes to the same retry as a denial of the combined request.
                retryArmPermissionsAfterDenial()
            }
        }

        REQUEST_CODE_ALL_PERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startDeviceSelectionWithAllPermissions()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *allPermissions)) {
                showAllPermissionsNeverAskAgain()
            } else {
                retryArmPermissionsAfterDenial()
            }
        }
    }
}

fun DevicesOnboardingFragment.requestBluetoothPermissions() {
    // The answer carries this code, which onPermissionsResult maps to its Bluetooth branch.
    requestPermissions(bluetoothPermissions, REQUEST_CODE_BLUETOOTH_PERMISSIONS)
}

fun DevicesOnboardingFragment.requestLocationPermissions() {
    requestPermissions(locationPermissions, REQUEST_CODE_LOCATION_PERMISSIONS)
}

/**
 * Granted goes straight on, a rationale is shown when the system asks for one, else the system
 * prompt is raised.
 */
fun DevicesOnboardingFragment.checkBluetoothPermissions() {
    // hasSelfPermissions is true only when every listed permission is granted.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions)) {
        startDeviceSelectionWithBluetoothPermissions()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
        // The rationale path goes to the fragment's explanation first, not straight to the system
        // prompt.
        retryArmPermissions()
    } else {
        requestPermissions(bluetoothPermissions, REQUEST_CODE_BLUETOOTH_PERMISSIONS)
    }
}

fun DevicesOnboardingFragment.checkLocationPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions)) {
        startDeviceSelectionFlow()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        retryLocationPermissions()
    } else {
        requestPermissions(locationPermissions, REQUEST_CODE_LOCATION_PERMISSIONS)
    }
}

/**
 * Checks both groups together, so one missing permission triggers the full combined request.
 */
fun DevicesOnboardingFragment.checkAllPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *allPermissions)) {
        startDeviceSelectionWithAllPermissions()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *allPermissions)) {
        retryArmPermissions()
    } else {
        requestPermissions(allPermissions, REQUEST_CODE_ALL_PERMISSIONS)
    }
}
