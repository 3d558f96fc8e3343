/*
 * Entry point for reminder sync: it hands the user's id to the care plan sync request, so
 * reminders sync as part of the care plans.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.CareplanDataSource

/**
 * Asks the background worker to sync the user's reminders with the cloud. The reminders are the
 * care plan's items (their time, days, message and reminder switch, in careplan_items), which the
 * care plans service carries, so this is the care plan sync (CareplansRequestHandler). The older
 * reminders table keeps only its user: no model or service call of it is in the code.
 */
object ReminderDataSource {

    /**
     * Callable from Java as ReminderDataSource.requestSync.
     */
    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        CareplanDataSource.requestCareplanSync(context, userId)
    }
}
