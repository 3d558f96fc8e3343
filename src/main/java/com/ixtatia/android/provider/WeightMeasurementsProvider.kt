package com.ixtatia.android.provider

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement

/**
 * Reads the user's weight measurements from the app's content provider.
 */
object WeightMeasurementsProvider {

    /** The measure dates (ascending) of the measurements taken between from and to, inclusive. */
    @JvmStatic
    fun getMeasurementsInTimeRange(context: Context, userId: Long, from: Long, to: Long): List<Long> =
        MeasurementDates.inRange(context, MeasurementHelper.Weight.buildMeasurementsUri(userId), from, to)

    /** Writes the measurement's values over its stored row (found by its id). */
    @JvmStatic
    fun updateMeasurement(context: Context, userId: Long, measurement: WeightMeasurement) {
        context.contentResolver.update(MeasurementHelper.Weight.buildMeasurementsUri(userId),
            MeasurementHelper.Weight.measurementToContentValues(measurement), "_id = ?", arrayOf(measurement._id.toString()))
    }
}
