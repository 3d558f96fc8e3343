/*
 * Extension functions on BluetoothPermissionsFragment drive the Bluetooth scan/connect permission
 * flow. requestBluetoothPermissions reports a grant at once if both permissions are held, shows a
 * rationale if the system advises one, and otherwise requests them with code 14.
 * handlePermissionResult reacts only to that same code and maps the outcome to granted,
 * never-ask-again or denied callbacks.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import android.Manifest

private val BLUETOOTH_PERMISSIONS = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT
)

fun BluetoothPermissionsFragment.requestBluetoothPermissions() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *BLUETOOTH_PERMISSIONS)) {
        this.onBluetoothPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
        this.showBluetoothPermissionsRationale()
    } else {
        requestPermissions(BLUETOOTH_PERMISSIONS, 14)
    }
}

fun BluetoothPermissionsFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 14) {
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> {
                this.onBluetoothPermissionsGranted()
            }
            // After a refusal, if no rationale is advised, the user has chosen not to be asked
            // again.
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS) -> {
                this.onBluetoothPermissionsNeverAskAgain()
            }
            else -> {
                this.onBluetoothPermissionsDenied()
            }
        }
    }
}

/**
 * Requests directly, skipping the held-permission and rationale checks.
 */
fun BluetoothPermissionsFragment.requestScanPermissions() {
    requestPermissions(BLUETOOTH_PERMISSIONS, 14)
}
