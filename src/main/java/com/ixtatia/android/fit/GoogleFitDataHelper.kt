/*
 * Turns a weight measurement, or just its time, into a one-off background request that
 * AsyncReceiverWorker runs through GoogleFitRequestHandler, together with the user id.
 */
package com.ixtatia.android.fit

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.GoogleFitRequestHandler

/** Asks the background worker to write measurements to Google Fit. */
object GoogleFitDataHelper {
    object Weight {
        @JvmStatic
        fun requestSaveToGoogleFit(context: Context, userId: Long, measurement: WeightMeasurement) =
            requestSaveToGoogleFit(context, userId, measurement.measureDate.time)

        /** The user's weight measured at measureTime. */
        @JvmStatic
        fun requestSaveToGoogleFit(context: Context, userId: Long, measureTime: Long) {
            // This is a plain enqueue, not unique work, so two calls for the same time queue two
            // separate requests.
            AsyncReceiverWorker.enqueue(context, GoogleFitRequestHandler.createSaveWeightMeasurementData(measureTime, userId))
        }
    }
}
