package unnamed

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker for the measurement sync, the request that
 * MeasurementsRequestHandler.createSyncMeasurementsIntent builds (type 26, action 0): it syncs
 * blood pressure and weight together, so while one is pending a second request is dropped.
 */
object BloodPressureDataSource {
    private const val REQUEST_SYNC_MEASUREMENTS = 26
    private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extra.ACTION_TYPE"
    private const val ACTION_SYNC = 0

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        val data = Data.Builder()
            .putAll(AsyncReceiverWorker.createInputData(REQUEST_SYNC_MEASUREMENTS, userId))
            .putInt(EXTRA_ACTION_TYPE, ACTION_SYNC)
            .build()
        AsyncReceiverWorker.enqueueUnique(context, data, "SyncMeasurements")
    }
}
