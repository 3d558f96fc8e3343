/*
 * Permission steps for the blood pressure onboarding screen, written as extension functions on
 * OnboardBloodPressureActivity. Each check asks Android whether the permissions are held: if they
 * are, it goes straight on; if a rationale is due, it hands off to a retry function; otherwise it
 * requests them with its own code. The activity must forward its permission results to
 * onRequestPermissionsResult here, which uses the code to pick the matching branch. On a grant it
 * continues, and on a denial it routes by whether a rationale is still due.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

import android.Manifest
import androidx.core.app.ActivityCompat
import com.ixtatia.android.ui.bp.OnboardBloodPressureActivity

/**
 * The request codes tell the two requests apart inside onRequestPermissionsResult.
 */
private const val REQ_CONNECT = 12

private const val REQ_CONNECT_AND_SCAN = 13

/**
 * Asked alone when only the adapter needs enabling.
 */
private val connectPermissions = arrayOf(Manifest.permission.BLUETOOTH_CONNECT)

/**
 * Both are asked together before a scan. The result counts as granted only when every entry is
 * granted.
 */
private val connectScanPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.BLUETOOTH_SCAN
)

/**
 * Checks the Bluetooth Connect permission and enables the Bluetooth adapter, or asks for the permission.
 */
fun OnboardBloodPressureActivity.checkConnectPermission() {
    // hasSelfPermissions is true only when every permission listed is held.
    if (PermissionUtils.hasSelfPermissions(this, *connectPermissions)) {
        enableBluetoothAdapter()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *connectPermissions)) {
        // A rationale is due after an earlier denial, so this goes to the retry step instead of
        // asking again directly.
        retryScanPermission()
    } else {
        ActivityCompat.requestPermissions(this, connectPermissions, REQ_CONNECT)
    }
}

/**
 * Processes the result of a permission request and calls necessary functions based on the outcome.
 */
fun OnboardBloodPressureActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results with any other request code are ignored.
    when (requestCode) {
        // Matches the code used by checkConnectPermission and requestConnectPermission.
        REQ_CONNECT -> {
            // Every entry in grantResults must be granted; one denial makes the whole request
            // count as denied.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                enableBluetoothAdapter()
            } else {
                // The rationale check happens after the denial; if no rationale is due, the flow
                // goes to requestLocationPermission, otherwise to ensureScanPermission.
                val shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *connectPermissions)

                // The rationale is read after the denial has been recorded, so its value reflects
                // this answer.
                if (!shouldShowRationale) {
                    requestLocationPermission()
                } else {
                    ensureScanPermission()
                }
            }
        }

        // The connect-and-scan result takes the same steps with its own handlers: scan on success,
        // else a retry or ensureConnectPermission.
        REQ_CONNECT_AND_SCAN -> {
            // Matches the code used by checkConnectAndScanPermissions and
            // requestConnectAndScanPermissions.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startScanWithPermission()
            } else {
                val shouldShowRationale =
                    PermissionUtils.shouldShowRequestPermissionRationale(this, *connectScanPermissions)

                // No rationale after a denial leads to requestLocationPermissionRetry.
                if (!shouldShowRationale) {
                    requestLocationPermissionRetry()
                } else {
                    ensureConnectPermission()
                }
            }
        }
    }
}

/**
 * Requests the Bluetooth Connect permission.
 */
fun OnboardBloodPressureActivity.requestConnectPermission() {
    // Asks without a check first. The answer comes back through onRequestPermissionsResult as
    // REQ_CONNECT.
    ActivityCompat.requestPermissions(this, connectPermissions, REQ_CONNECT)
}

/**
 * Requests the Bluetooth Connect and Scan permissions.
 */
fun OnboardBloodPressureActivity.requestConnectAndScanPermissions() {
    // The answer comes back through onRequestPermissionsResult as REQ_CONNECT_AND_SCAN.
    ActivityCompat.requestPermissions(this, connectScanPermissions, REQ_CONNECT_AND_SCAN)
}

/**
 * Checks the necessary Bluetooth permissions for connecting and scanning, and takes appropriate actions based on the permission status.
 */
fun OnboardBloodPressureActivity.checkConnectAndScanPermissions() {
    // Both connect and scan must be held before scanning starts; holding connect alone leads to
    // the rationale or request steps.
    if (PermissionUtils.hasSelfPermissions(this, *connectScanPermissions)) {
        startScanWithPermission()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *connectScanPermissions)) {
        // A rationale is due for at least one of the two permissions, so the retry step takes
        // over.
        retryConnectPermission()
    } else {
        ActivityCompat.requestPermissions(this, connectScanPermissions, REQ_CONNECT_AND_SCAN)
    }
}
