package com.ixtatia.android.provider

import android.content.Context

/**
 * Reads the user's weight measurements from the app's content provider.
 */
object WeightMeasurementsProvider {

    /** The measure dates (ascending) of the measurements taken between from and to, inclusive. */
    @JvmStatic
    fun getMeasurementsInTimeRange(context: Context, userId: Long, from: Long, to: Long): List<Long> =
        MeasurementDates.inRange(context, MeasurementHelper.Weight.buildMeasurementsUri(userId), from, to)
}
