/*
 * Builds the app details intent for this app's own package and starts it from the given activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's page of the system settings, where a refused permission can be granted. */
object SettingsLauncher {
    @JvmStatic
    fun launch(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)))
    }
}
