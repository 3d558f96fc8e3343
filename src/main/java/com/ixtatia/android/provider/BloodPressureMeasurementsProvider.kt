package com.ixtatia.android.provider

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement

/**
 * Reads the user's blood pressure measurements from the app's content provider.
 */
object BloodPressureMeasurementsProvider {

    /** The measure dates (ascending) of the measurements taken between from and to, inclusive. */
    @JvmStatic
    fun getMeasurementsInTimeRange(context: Context, userId: Long, from: Long, to: Long): List<Long> =
        MeasurementDates.inRange(context, MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), from, to)

    /** The user's measurement taken at measureDate, or null. */
    @JvmStatic
    fun getMeasurement(context: Context, userId: Long, measureDate: Long): BPMeasurement? =
        context.contentResolver.query(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), null,
            "measure_date = ?", arrayOf(measureDate.toString()), null)
            ?.use { if (it.moveToFirst()) MeasurementHelper.BloodPressure.readMeasurement(it) else null }

    /** All the user's measurements, oldest first. */
    @JvmStatic
    fun getAllMeasurements(context: Context, userId: Long): List<BPMeasurement> =
        context.contentResolver.query(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), null, null, null,
            "measure_date ASC")?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); MeasurementHelper.BloodPressure.readMeasurement(cursor) }
        } ?: emptyList()

    /** The user's measurements taken after time, oldest first. */
    @JvmStatic
    fun getMeasurementsAfterTime(context: Context, userId: Long, time: Long): List<BPMeasurement> =
        query(context, userId, "measure_date > ?", time)

    /** The user's measurements taken up to now, oldest first. */
    @JvmStatic
    fun getMeasurementFromNow(context: Context, userId: Long): List<BPMeasurement> =
        query(context, userId, "measure_date <= ?", System.currentTimeMillis())

    private fun query(context: Context, userId: Long, selection: String, time: Long): List<BPMeasurement> =
        context.contentResolver.query(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), null,
            selection, arrayOf(time.toString()), "measure_date ASC")?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); MeasurementHelper.BloodPressure.readMeasurement(cursor) }
        } ?: emptyList()

    @JvmStatic
    fun addMeasurement(context: Context, userId: Long, measurement: BPMeasurement, sync: Boolean): BPMeasurement =
        MeasurementHelper.BloodPressure.addMeasurement(context, userId, measurement, sync)
}
