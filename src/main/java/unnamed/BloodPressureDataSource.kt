/*
 * A single entry point that turns a user ID into a queued background sync job.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.MeasurementsRequestHandler

/**
 * Asks the background worker for the measurement sync that
 * MeasurementsRequestHandler.createSyncMeasurementsIntent builds: it syncs blood pressure and
 * weight together, so a second request runs after the one pending or running.
 */
object BloodPressureDataSource {

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        // Every call uses the same SyncMeasurements name, so all callers share one queue of these
        // jobs.
        AsyncReceiverWorker.enqueueUnique(context,
            MeasurementsRequestHandler.createSyncMeasurementsIntent(userId), "SyncMeasurements", append = true)
    }
}
