/*
 * Opens a URL in a Custom Tab built with default settings.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object UrlUtils {

    /** Opens the url in a browser tab; from a context that is no activity, in a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        if (context !is Activity) {
            // Starting an activity from a context that is not an activity needs this flag, or
            // Android throws.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
