/*
 * Starts the system app details screen for this app; openAppSettings builds the same intent as
 * SettingsLauncher.launch.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens system settings screens. */
object SettingsNavigator {
    /** This app's details screen, where a permission refused for good can still be granted. */
    fun openAppSettings(activity: Activity) {
        // The screen picks the app from the "package:" scheme URI.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
