/*
 * Returns temperature measurements joined to their sync status rows for the user in the second URI
 * path segment. Insert, update and delete touch only temperature_sync_status and forward the
 * caller's selection and arguments unchanged.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

internal class TemperatureSyncListUriHandler(uriId: Int, helper: SQLiteOpenHelper): UriHandler(uriId, helper) {
    override fun insert(context: Context?, uri: Uri?, contentValues: ContentValues?): Uri {
        return simpleInsert(context, "temperature_sync_status", uri, contentValues)
    }

    override fun query(context: Context?, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // Join measurements with their sync status, limited to the user given in the URI
        val table = "temperature_measurements, temperature_sync_status"
        // The trailing space allows the caller clause to be appended directly, and the user id
        // binds to this first placeholder.
        var filter = "temperature_sync_status.temperature_measurement_id = temperature_measurements._id AND temperature_measurements.user_id =? "

        if (!selection.isNullOrEmpty()) {
            filter += "AND ($selection)"
        }

        val arguments = mutableListOf(uri.pathSegments[1])

        // Caller arguments are appended after the user id even without a selection, so they must
        // line up with the selection's placeholders.
        if (selectionArgs != null) {
            arguments.addAll(selectionArgs.toList())
        }

        return queryFullTable(
            context,
            table,
            uri,
            projection,
            filter,
            arguments.toTypedArray(),
            sortOrder)
    }

    /**
     * No user condition is added here, so the caller's selection alone limits the affected rows.
     */
    override fun update(context: Context?, uri: Uri?, contentValues: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return simpleUpdate(
            context,
            "temperature_sync_status",
            uri,
            contentValues,
            selection,
            selectionArgs)
    }

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        return simpleDelete(context, "temperature_sync_status", uri,
            selection, selectionArgs)
    }
}
