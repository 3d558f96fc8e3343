/*
 * Every path ends in one HomeFragment callback: enableBluetooth, the rationale, never ask again or
 * denied. The fragment must forward its permission results to onRequestPermissionsResult. After
 * showing its rationale it calls retryBluetoothPermissionRequest, which asks at once without
 * checking again.
 */
package unnamed

import com.ixtatia.android.ui.dashboard.home.HomeFragment
import permissions.dispatcher.PermissionUtils

/**
 * Asks for the Bluetooth connect permission before HomeFragment turns Bluetooth on (Android 12
 * and up), in the form of PermissionsDispatcher's generated dispatchers: a held permission runs
 * enableBluetooth, else the rationale or the request comes first, and the result lands in
 * onRequestPermissionsResult.
 */
internal object HomeFragmentPermissionsDispatcher {

    /**
     * A result with any other request code is ignored, so the fragment can forward all of its
     * results here.
     */
    private const val REQUEST_ENABLEBLUETOOTH = 7

    @JvmField
    val PERMISSION_ENABLEBLUETOOTH = arrayOf("android.permission.BLUETOOTH_CONNECT")

    fun enableBluetoothWithPermissionCheck(target: HomeFragment) {
        val activity = target.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_ENABLEBLUETOOTH)) {
            target.enableBluetooth()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_ENABLEBLUETOOTH)) {
            target.onBluetoothPermissionRationale()
        } else {
            target.requestPermissions(PERMISSION_ENABLEBLUETOOTH, REQUEST_ENABLEBLUETOOTH)
        }
    }

    /** Asks again after the rationale was shown. */
    fun retryBluetoothPermissionRequest(target: HomeFragment) {
        target.requestPermissions(PERMISSION_ENABLEBLUETOOTH, REQUEST_ENABLEBLUETOOTH)
    }

    fun onRequestPermissionsResult(target: HomeFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_ENABLEBLUETOOTH) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.enableBluetooth()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_ENABLEBLUETOOTH)) {
            // A denial while the system no longer offers a rationale is taken as never ask again;
            // a denial with a rationale still offered is a plain denial.
            target.onBluetoothPermissionNeverAskAgain()
        } else {
            target.onBluetoothPermissionDenied()
        }
    }
}
