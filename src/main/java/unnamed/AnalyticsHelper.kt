/*
 * Links this device's analytics to a user id through the analytics library.
 */
package unnamed

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Options

object AnalyticsHelper {

    /** Ties the analytics of this device to the cloud account's user id. */
    fun identifyUser(context: Context, userId: String, options: Options) {
        // Only the id and options are sent; traits are passed as null.
        Analytics.with(context).identify(userId, null, options)
    }
}
