package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker to sync the user's daily activity with the cloud.
 * (AsyncReceiverWorker has no request handler for type 44 yet.)
 */
object ActivityDataSource {
    private const val REQUEST_SYNC_ACTIVITY = 44

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(REQUEST_SYNC_ACTIVITY, userId))
    }
}
