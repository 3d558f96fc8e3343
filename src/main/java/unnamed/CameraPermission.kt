/*
 * Extension functions on CameraFragment run the camera permission flow. checkCameraPermission
 * either reports a grant, shows a rationale, or requests the permission. onPermissionResult sorts
 * the answer to that request into granted, denied or never-ask-again callbacks.
 */
package unnamed

import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")

// 10 is the request code used for the camera permission request
fun CameraFragment.onPermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 10) {
        // A grant is reported only when verifyPermissions accepts the whole result array. Any
        // other outcome goes to one of the two denial branches.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onCameraPermissionGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
            // A denial with no rationale left to show is kept apart from a plain denial, so the
            // fragment can react differently when it may not ask again.
            onCameraPermissionDeniedNeverAskAgain()
        } else {
            onCameraPermissionDenied()
        }
    }
}

fun CameraFragment.requestCameraPermission() {
    requestPermissions(CAMERA_PERMISSIONS, 10)
}

fun CameraFragment.checkCameraPermission() {
    val activity = requireActivity()

    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        onCameraPermissionGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        showCameraPermissionRationale()
    } else {
        // Request code 10 is the same code that onPermissionResult tests for.
        requestPermissions(CAMERA_PERMISSIONS, 10)
    }
}
