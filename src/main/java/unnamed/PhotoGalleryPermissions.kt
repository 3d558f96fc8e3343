/*
 * Extension functions that gate PhotoGalleryFragment's gallery on one read permission.
 * checkGalleryPermission either starts observing or asks for the permission. The fragment must
 * pass its permission result to onGalleryPermissionResult. That function starts observing when the
 * permission is granted, or calls onSettingsClick once the rationale is no longer shown.
 */
package unnamed

import android.Manifest
import android.os.Build
import permissions.dispatcher.PermissionUtils

/**
 * Results with any other code return early from onGalleryPermissionResult.
 */
private const val REQUEST_GALLERY = 11

/** Reading the photos of the gallery: the media images permission (external storage before Android 13). */
private val GALLERY_PERMISSIONS = arrayOf(
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE
)

/** Shows the photos when the permission is held, otherwise asks for it. */
fun PhotoGalleryFragment.checkGalleryPermission() {
    // Checked on every call, so a permission revoked in the settings leads to a new request.
    if (PermissionUtils.hasSelfPermissions(requireContext(), *GALLERY_PERMISSIONS)) {
        startObserving()
    } else {
        requestGalleryPermission()
    }
}

fun PhotoGalleryFragment.requestGalleryPermission() {
    requestPermissions(GALLERY_PERMISSIONS, REQUEST_GALLERY)
}

/** Granted: the photos are shown; refused for good: the way to the settings is offered. */
fun PhotoGalleryFragment.onGalleryPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Guards against results from the fragment's other permission requests.
    if (requestCode != REQUEST_GALLERY) return
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        startObserving()
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *GALLERY_PERMISSIONS)) {
        onSettingsClick()
    }
}
