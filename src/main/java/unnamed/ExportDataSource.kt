/*
 * Enqueues work for the background worker, carrying a request code and the user id. The caller
 * gets no result and learns nothing of the outcome.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker to sync the user's data exports with the cloud.
 * (AsyncReceiverWorker has no request handler for type 46 yet.)
 */
object ExportDataSource {
    private const val REQUEST_SYNC_EXPORTS = 46

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(REQUEST_SYNC_EXPORTS, userId))
    }
}
