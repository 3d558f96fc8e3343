/*
 * Handles temperature measurement rows for one user, identified by the second URI path segment.
 * Insert copies that id into the values as user_id. Query, update and delete prepend a "user_id=?"
 * condition to any caller selection and get their arguments from userArguments, which binds the id
 * first. The inherited UriHandler helpers run the statements.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils

internal class TemperatureListUriHandler(uriId: Int, helper: SQLiteOpenHelper): UriHandler(uriId, helper) {
    override fun insert(context: Context?, uri: Uri, contentValues: ContentValues): Uri {
        // Throws when the URI has fewer than two segments, and toLong throws if the segment is not
        // a number.
        val userIdSegment = uri.pathSegments[1]
        val userId = userIdSegment.toLong()
        contentValues.put("user_id", userId)
        return simpleInsert(context, "temperature_measurements", uri, contentValues)
    }

    override fun query(context: Context?, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val filterSelection = !TextUtils.isEmpty(selection)
        // With segment "42", selection "value > ?" and ["38"], the query runs "user_id=? AND
        // (value > ?)" with ["42", "38"].
        return queryFullTable(
            context,
            "temperature_measurements",
            uri,
            projection,
            "user_id=?" + if (filterSelection) " AND ($selection)" else "",
            userArguments(uri, filterSelection, selectionArgs),
            sortOrder)
    }

    override fun update(context: Context?, uri: Uri, contentValues: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val filterSelection = !TextUtils.isEmpty(selection)
        return simpleUpdate(
            context,
            "temperature_measurements",
            uri,
            contentValues,
            "user_id=?" + if (filterSelection) " AND ($selection)" else "",
            userArguments(uri, filterSelection, selectionArgs))
    }

    override fun delete(context: Context?, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val filterSelection = !TextUtils.isEmpty(selection)
        return simpleDelete(
            context,
            "temperature_measurements",
            uri,
            "user_id=?" + if (filterSelection) " AND ($selection)" else "",
            userArguments(uri, filterSelection, selectionArgs))
    }

    /**
     * An empty selection discards the caller's arguments, leaving only the user id for the one
     * remaining placeholder.
     */
    private fun userArguments(uri: Uri, filterSelection: Boolean, selectionArgs: Array<String>?): Array<String> {
        val arguments = mutableListOf(uri.pathSegments[1])
        if (filterSelection && selectionArgs != null) {
            arguments.addAll(selectionArgs)
        }
        return arguments.toTypedArray()
    }
}
