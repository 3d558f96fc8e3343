package unnamed

import android.app.Activity
import android.content.Intent
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.SendHistoryActivity

object DeepLinkHandler {

    fun handleDeepLink(activity: Activity, intent: Intent) {

        // Nothing happens when no user is signed in.
        val userId = MvpApplication.get(activity).getCurrentUserId() ?: return

        var screenNavigationIntent: Intent? = null

        val intentExtras = intent.extras
        // A missing extra becomes the text "null", so the contains check simply fails.
        val deepLinkExtra = intentExtras?.get("deepLinkFromUrl").toString()
        val world = deepLinkExtra
        val sharedPrefs = MvpApplication.get(activity)
        // The pending flag is cleared even when the link alone triggered navigation, so it opens
        // history once.
        if (sharedPrefs.shouldShowSendHistory() || world.contains("exampleapp://sharedata")) {
            sharedPrefs.setShouldShowSendHistory(false)
            screenNavigationIntent = SendHistoryActivity.getStartIntent(activity, userId)
        }
        screenNavigationIntent?.let {
            activity.startActivity(it)
        }
    }

}
