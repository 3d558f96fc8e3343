/*
 * Hands the user's weight data to the Google Fit sync, either for one stored measurement or as a
 * full sync.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.fit.GoogleFitDataHelper

/**
 * Passes the user's weight measurements on to Google Fit.
 */
object MeasurementSyncHelper {

    /** The measurement just stored. */
    fun syncMeasurement(context: Context, userId: Long, measurement: Measurement) {
        // Only the measurement's date, in epoch milliseconds, is passed on; its weight is not read
        // here.
        GoogleFitDataHelper.Weight.requestSaveToGoogleFit(context, userId, measurement.measureDate.time)
    }

    /** All the user's weights. */
    fun syncMeasurements(context: Context, userId: Long) {
        WeightSyncHelper.finishSync(context, userId)
    }
}
