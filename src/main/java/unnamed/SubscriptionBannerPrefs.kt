/*
 * Decides whether a subscription banner shows from a per-user stored dismiss time: no stored time
 * means show, otherwise show once the reminder interval has passed.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.BuildConfig
import java.util.concurrent.TimeUnit

class SubscriptionBannerPrefs(
    private val context: Context,
    private val currentUserIdProvider: CurrentUserIdProvider
) {
    /**
     * Lazy, so the user id is read on first use and the file name stays fixed afterward.
     */
    private val prefs by lazy { context.getSharedPreferences(PREF_NAME + currentUserIdProvider.currentUserId, Context.MODE_PRIVATE) }

    private val reminderInterval: Long
        get() = if (BuildConfig.BUILD_TYPE == "internal") DEBUG_REMINDER_INTERVAL else REMINDER_INTERVAL

    /**
     * Strictly greater: with the 30-day interval, 31 days after dismissal shows the banner,
     * exactly 30 days does not.
     */
    private fun isDismissExpired(diff: Long) = diff > reminderInterval

    fun shouldShowBanner(): Boolean {
        val dismissTime = prefs.getLong(KEY_DISMISS_TIME, 0)
        return if (dismissTime == 0L) {
            true
        } else {
            val diff = System.currentTimeMillis() - dismissTime
            isDismissExpired(diff)
        }
    }

    companion object {
        private const val PREF_NAME = "subscription_banner_storage_"
        private const val KEY_DISMISS_TIME = "banner_dismiss_time"

        private val REMINDER_INTERVAL = TimeUnit.DAYS.toMillis(30)

        private val DEBUG_REMINDER_INTERVAL = TimeUnit.MINUTES.toMillis(10)
    }
}
