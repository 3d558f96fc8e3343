/*
 * Builds a loader over one user's blood pressure measure dates, oldest first, and reads those
 * dates back into a list. getMeasurementDates throws unless the loader's projection includes
 * measure_date, as DAILY_MEASUREMENTS_PROJECTION does.
 */
package com.ixtatia.android.provider

import android.content.Context
import android.database.Cursor
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

/**
 * Loads the days on which a user measured blood pressure: a cursor over the measure dates of the
 * user's blood pressure measurements, and the dates read back from it.
 */
object MeasurementProviderHelper {

    @JvmField
    val DAILY_MEASUREMENTS_PROJECTION = arrayOf("measure_date")

    @JvmStatic
    fun getDailyMeasurementsLoader(context: Context?, userId: Long, projection: Array<String>): Loader<Cursor> =
        CursorLoader(context!!, MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), projection, null, null, "measure_date ASC")

    @JvmStatic
    fun getMeasurementDates(cursor: Cursor): List<Long> {
        val column = cursor.getColumnIndexOrThrow("measure_date")
        // Visits every row by position, so an empty cursor gives an empty list; the cursor is left
        // on the last row.
        return List(cursor.count) { cursor.moveToPosition(it); cursor.getLong(column) }
    }
}
