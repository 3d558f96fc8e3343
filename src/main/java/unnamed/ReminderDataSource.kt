package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker to sync the user's reminders with the cloud.
 * (AsyncReceiverWorker has no request handler for type 43 yet.)
 */
object ReminderDataSource {
    private const val REQUEST_SYNC_REMINDERS = 43

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(REQUEST_SYNC_REMINDERS, userId))
    }
}
