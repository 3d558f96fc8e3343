package unnamed

private val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")

// 10 is the request code used for the camera permission request
fun CameraFragment.onPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Results for any other request code are ignored, so this must match the code used in
    // requestCameraPermission.
    if (requestCode == 10) {
        if (n13.f(*grantResults)) {
            onCameraPermissionGranted()
        } else if (!n13.e(this, *CAMERA_PERMISSIONS)) {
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

    // If the permission is already held, no request is made.
    if (n13.b(activity, *CAMERA_PERMISSIONS)) {
        onCameraPermissionGranted()
    } else if (n13.e(this, *CAMERA_PERMISSIONS)) {
        showCameraPermissionRationale()
    } else {
        requestPermissions(CAMERA_PERMISSIONS, 10)
    }
}
