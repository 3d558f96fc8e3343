package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.response.BaseError

/**
 * Decides what becomes of a weight measurement whose upload failed: one that the server refuses
 * for good (error id 13, as MeasurementSyncErrorHandler reads it) is no longer sent; after any
 * other error it stays pending for the next sync.
 */
class WeightErrorHandler {

    fun handleErrors(context: Context, userId: Long, errors: List<BaseError>, processResult: RequestHandler.ProcessResult,
                     syncStates: MutableList<MeasurementSyncState>, measurement: WeightMeasurement) {
        if (errors.any { gv0.a(it.messageKey) == 13 }) {
            syncStates.add(MeasurementSyncState(measurement._id, (measurement.syncStatus ?: 0) and 1.inv(), -1))
        }
    }
}
