/*
 * Appends exactly one sync-state entry to the caller's list when any error of a failed upload maps
 * to the exists or invalid code, however many errors match; for every other error set the list is
 * left as it was.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.response.BaseError

/**
 * Decides what becomes of a blood pressure measurement whose upload failed: one that the server holds
 * already (error id 12) or refuses for good (13) is no longer sent; after any other error it stays
 * pending for the next sync.
 */
class BpErrorHandler {

    fun handleErrors(context: Context, userId: Long, errors: List<BaseError>, processResult: RequestHandler.ProcessResult,
                     syncStates: MutableList<MeasurementSyncState>, measurement: BPMeasurement) {
        if (errors.any { ApiErrorCodes.fromMessageKey(it.messageKey).let { code -> code == ApiErrorCodes.MEASUREMENT_EXISTS || code == ApiErrorCodes.MEASUREMENT_INVALID } }) {
            // The `and 1.inv()` clears only bit 0 of the status and keeps the other bits, with a
            // null status counted as 0; for example, status 3 becomes 2 and null becomes 0.
            syncStates.add(MeasurementSyncState(measurement._id, (measurement.syncStatus ?: 0) and 1.inv(), -1))
        }
    }
}
