package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.workers.delegates.ExportManager

class MeasurementSyncErrorHandler : ExportErrorHandler<WeightMeasurement, ExportManager.ExportWrapper<WeightMeasurement>>() {

    fun handleSyncResult(
        context: Context,
        accountId: Long,
        errors: List<BaseError>,
        processResult: RequestHandler.ProcessResult,
        syncStatuses: MutableList<MeasurementSyncState>,
        measurement: WeightMeasurement
    ) {
        super.onExportFailed(
            context,
            accountId,
            errors,
            processResult,
            syncStatuses,
            measurement
        )

        // An unknown error without ids 1, 11 or 12 counts as a failed attempt, and the count is
        // saved every time.
        when {
            processResult == RequestHandler.ProcessResult.UNKNOWN_ERROR && !errors.containsErrorId(
                1,
                11,
                12
            ) -> {
                measurement.attempts++

                // a sync status is recorded once the measurement has failed five times
                if (measurement.attempts >= 5) {
                    syncStatuses.add(MeasurementSyncState(measurement._id, 0, -1))
                }

                WeightMeasurementsProvider.updateMeasurement(
                    context,
                    accountId,
                    measurement
                )

            }
            // Reached only when the first branch did not match, so an unknown error carrying 13
            // but none of 1, 11, 12 is counted instead; a measurement the server holds already
            // (12) is no longer sent.
            errors.containsErrorId(ApiErrorCodes.MEASUREMENT_EXISTS, ApiErrorCodes.MEASUREMENT_INVALID) -> {
                syncStatuses.add(MeasurementSyncState(measurement._id, 0, -1))
            }
        }
    }

}
