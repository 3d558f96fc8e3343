/*
 * Returns blood glucose measurements joined with their sync status rows for the user in the second
 * URI path segment. Insert, update and delete act on the sync status table alone and pass the
 * caller's selection through unchanged.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

internal class BloodGlucoseSyncListUriHandler(uriId: Int, helper: SQLiteOpenHelper) : UriHandler(uriId, helper) {
    override fun query(context: Context?, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Join measurements with their sync status, limited to the user given in the URI
        val table = "blood_glucose_measurements, blood_glucose_sync_status"
        // The trailing space lets the optional caller clause be appended directly, and the user id
        // binds to this first placeholder.
        var filter = "blood_glucose_sync_status.glucose_measurement_id = blood_glucose_measurements._id AND blood_glucose_measurements.user_id =? "
        if (!selection.isNullOrEmpty()) {
            filter += "AND ($selection)"
        }

        val arguments = mutableListOf(uri.pathSegments[1])
        // Caller arguments are appended after the user id whether or not a selection was given, so
        // their order must follow the placeholders in the selection.
        if (selectionArgs != null) {
            arguments.addAll(selectionArgs.toList())
        }

        return queryFullTable(context, table, uri, projection, filter, arguments.toTypedArray(), sortOrder)
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri? {
        return simpleInsert(context, "blood_glucose_sync_status", uri, values)
    }

    override fun delete(context: Context?, uri: Uri, selection: String, selectionArgs: Array<String>?): Int {
        // Unlike query, this adds no user_id condition; the caller's selection alone picks the
        // rows.
        return simpleDelete(context, "blood_glucose_sync_status", uri, selection, selectionArgs)
    }

    override fun update(context: Context?, uri: Uri, values: ContentValues?, selection: String, selectionArgs: Array<String>?): Int {
        // Only the sync status rows matching the caller selection are updated.
        return simpleUpdate(context, "blood_glucose_sync_status", uri, values, selection, selectionArgs)
    }
}
