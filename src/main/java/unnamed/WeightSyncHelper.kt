/*
 * Queues background work that passes weight changes on. Every request carries the base input data
 * for request type 25 and the user, plus an action code. applyChanges adds the measurement times
 * and their actions, finishSync adds nothing more, and both hand the data to
 * AsyncReceiverWorker.enqueue.
 */
package unnamed

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Passes the weight measurements that the cloud sync changed on to Google Fit: it asks the
 * background worker for the requests that GoogleFitRequestHandler serves (type 25).
 */
object WeightSyncHelper {
    /**
     * These keys and codes must match what the worker's handler reads.
     */
    private const val REQUEST_GOOGLE_FIT = 25
    private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extra.ACTION_TYPE"
    private const val EXTRA_MEASUREMENT_DESCRIPTORS = "com.ixtatia.android.extra.MEASUREMENT_DESCRIPTORS"
    private const val EXTRA_MEASUREMENT_ACTIONS = "com.ixtatia.android.extra.MEASUREMENT_ACTIONS"
    private const val ACTION_WEIGHT_SAVE_MEASUREMENTS = 2
    private const val ACTION_WEIGHT_APPLY_CHANGES = 5

    /**
     * Returns the open builder so each caller can add its own values before build.
     */
    private fun request(userId: Long, action: Int) = Data.Builder()
        .putAll(AsyncReceiverWorker.createInputData(REQUEST_GOOGLE_FIT, userId))
        .putInt(EXTRA_ACTION_TYPE, action)

    /** The added, updated and deleted weights, by measurement time. */
    @JvmStatic
    fun applyChanges(context: Context, userId: Long, timestamps: List<Long>, actions: List<String>) {
        // The times and the actions go in as two separate arrays, and their lengths are not
        // checked against each other here.
        AsyncReceiverWorker.enqueue(context, request(userId, ACTION_WEIGHT_APPLY_CHANGES)
            .putLongArray(EXTRA_MEASUREMENT_DESCRIPTORS, timestamps.toLongArray())
            .putStringArray(EXTRA_MEASUREMENT_ACTIONS, actions.toTypedArray())
            .build())
    }

    /** After a full download: all the user's weights. */
    @JvmStatic
    fun finishSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, request(userId, ACTION_WEIGHT_SAVE_MEASUREMENTS).build())
    }
}
