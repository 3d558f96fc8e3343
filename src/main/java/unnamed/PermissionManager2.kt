package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The runtime permissions that the app checks before it reads what they guard.
 */
object PermissionManager2 {

    /** Reading the photos on the device. */
    @JvmField
    val mediaPermission = RuntimePermission("android.permission.READ_EXTERNAL_STORAGE")

    class RuntimePermission(private val name: String) {
        fun isGranted(activity: Activity): Boolean =
            ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED
    }
}
