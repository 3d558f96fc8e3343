/*
 * Runs thin queries over the per-user blood pressure measurements URI. Each query filters on the
 * measure_date column and turns rows into BPMeasurement objects through
 * MeasurementHelper.BloodPressure. List reads return an empty list when the resolver gives no
 * cursor, and every cursor opened here is closed by use. Note updates can mark the row for upload
 * and then ask for the measurements sync, while additions are handed to MeasurementHelper
 * entirely.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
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

    /** The chart's reads: a reading without a pulse gives 0, which the chart takes as no pulse. */
    private fun query(context: Context, userId: Long, selection: String, time: Long): List<BPMeasurement> =
        context.contentResolver.query(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), null,
            selection, arrayOf(time.toString()), "measure_date ASC")?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it)
                // Only a null pulse is replaced. For example, a reading stored without a pulse
                // comes back with pulse 0, while one with pulse 72 is unchanged.
                MeasurementHelper.BloodPressure.readMeasurement(cursor).apply { pulse = pulse ?: 0 } }
        } ?: emptyList()

    /** A loader of the user's measurement taken at measureDate (its columns, or the projection's). */
    @JvmStatic
    fun getMeasurementsLoaderByDateAndUserId(context: Context?, userId: Long, measureDate: Long, projection: Array<String>?): Loader<Cursor> =
        CursorLoader(context!!, MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), projection,
            "measure_date = ?", arrayOf(measureDate.toString()), null)

    /** The measurement at the cursor's row. */
    @JvmStatic
    fun cursorToBloodPressureRecord(cursor: Cursor): BPMeasurement? = MeasurementHelper.BloodPressure.readMeasurement(cursor)

    /** Sets the note of the measurement taken at measureDate; with sync it is marked to upload and a sync requested. */
    @JvmStatic
    fun updateNote(context: Context, userId: Long, measureDate: Long, note: String?, sync: Boolean) {
        // Only the note changes, plus the sync flag when asked; other columns keep their values.
        val values = ContentValues().apply {
            // A null note is stored as SQL NULL, which clears the note.
            put("note", note)
            // Without sync the row's sync_status stays as it was, so a local-only edit does not by
            // itself mark the row for upload.
            if (sync) put("sync_status", 1)
        }
        // Matches every row of this user with exactly that measure_date; the returned count is how
        // many changed.
        val updated = context.contentResolver.update(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), values,
            "measure_date = ?", arrayOf(measureDate.toString()))
        // No sync is requested when nothing matched, such as a date with no measurement.
        if (sync && updated > 0) MeasurementHelper.requestMeasurementsSync(context, userId)
    }

    /**
     * Everything, including any marking for sync, happens in
     * MeasurementHelper.BloodPressure.addMeasurement; its result is returned unchanged.
     */
    @JvmStatic
    fun addMeasurement(context: Context, userId: Long, measurement: BPMeasurement, sync: Boolean): BPMeasurement =
        MeasurementHelper.BloodPressure.addMeasurement(context, userId, measurement, sync)
}
