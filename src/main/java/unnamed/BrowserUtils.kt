package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {

    /** Opens the url in the browser; from a context that is no activity, in a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
