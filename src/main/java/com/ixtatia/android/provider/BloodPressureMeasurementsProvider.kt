package com.ixtatia.android.provider

import android.content.Context

/**
 * Reads the user's blood pressure measurements from the app's content provider.
 */
object BloodPressureMeasurementsProvider {

    /** The measure dates (ascending) of the measurements taken between from and to, inclusive. */
    @JvmStatic
    fun getMeasurementsInTimeRange(context: Context, userId: Long, from: Long, to: Long): List<Long> =
        MeasurementDates.inRange(context, MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), from, to)
}
