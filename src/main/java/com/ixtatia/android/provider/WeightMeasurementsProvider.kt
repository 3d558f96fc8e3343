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

    /** The user's measurement taken at measureDate, or null. */
    @JvmStatic
    fun getMeasurement(context: Context, userId: Long, measureDate: Long): WeightMeasurement? =
        context.contentResolver.query(MeasurementHelper.Weight.buildMeasurementsUri(userId), null,
            "measure_date = ?", arrayOf(measureDate.toString()), null)
            ?.use { if (it.moveToFirst()) MeasurementHelper.Weight.readMeasurement(it) else null }

    /** All the user's measurements, oldest first. */
    @JvmStatic
    fun getAllMeasurements(context: Context, userId: Long): List<WeightMeasurement> =
        context.contentResolver.query(MeasurementHelper.Weight.buildMeasurementsUri(userId), null, null, null,
            "measure_date ASC")?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); MeasurementHelper.Weight.readMeasurement(cursor) }
        } ?: emptyList()

    @JvmStatic
    fun addMeasurement(context: Context, userId: Long, measurement: WeightMeasurement, sync: Boolean): WeightMeasurement =
        MeasurementHelper.Weight.addMeasurement(context, userId, measurement, sync)
}
