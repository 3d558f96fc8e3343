/*
 * Runs the runtime permission flow for the two Bluetooth permissions on a PermissionFragment.
 * requestBluetoothPermissions checks the current grant, then shows a rationale or asks the system.
 * onRequestPermissionsResult sends the answer to the granted, never-ask-again or denied callback.
 * Both sides use request code 11, so a result is handled only when that code matches.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

private val BLUETOOTH_PERMISSIONS = arrayOf(
    "android.permission.BLUETOOTH_CONNECT",
    "android.permission.BLUETOOTH_SCAN"
)

fun PermissionFragment.requestBluetoothPermissions() {
    val activity = requireActivity()

    if (PermissionUtils.hasSelfPermissions(activity, *BLUETOOTH_PERMISSIONS)) {
        onBluetoothPermissionsGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
        showBluetoothPermissionRationale()
    } else {
        requestPermissions(BLUETOOTH_PERMISSIONS, 11)
    }
}

fun PermissionFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == 11) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onBluetoothPermissionsGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
            onBluetoothPermissionsNeverAskAgain()
        } else {
            onBluetoothPermissionsDenied()
        }
    }
}

/**
 * Skips the grant and rationale checks and always asks the system, with the same code 11.
 */
fun PermissionFragment.requestPermissionsDirectly() =
    requestPermissions(BLUETOOTH_PERMISSIONS, 11)
