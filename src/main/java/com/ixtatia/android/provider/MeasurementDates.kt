/*
 * Returns the measure_date values of the rows at the given provider URI that lie between from and
 * to, both ends included by SQL BETWEEN, sorted oldest first. A null cursor gives an empty list.
 */
package com.ixtatia.android.provider

import android.content.Context
import android.net.Uri

internal object MeasurementDates {

    fun inRange(context: Context, uri: Uri, from: Long, to: Long): List<Long> =
        context.contentResolver.query(
            uri, arrayOf("measure_date"), "measure_date BETWEEN ? AND ?",
            arrayOf(from.toString(), to.toString()), "measure_date ASC"
        )?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); cursor.getLong(0) }
        } ?: emptyList()
}
