/*
 * Serves blood glucose measurement rows for one user, whose id is the second path segment of the
 * URI. Insert writes that id into the values as user_id. Query, update and delete put a user_id
 * placeholder ahead of any caller selection and bind the id first through userArguments. The
 * inherited UriHandler helpers do the table work.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils

internal class BloodGlucoseListUriHandler(uriId: Int, helper: SQLiteOpenHelper) : UriHandler(uriId, helper) {
    override fun query(context: Context?, uri: Uri, projection: Array<String>?, selection: String, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val filterSelection =  !TextUtils.isEmpty(selection)
        // With segment "42", selection "value > ?" and args ["7"], the filter becomes "user_id=?
        // AND (value > ?)" with ["42", "7"].
        return queryFullTable(context, "blood_glucose_measurements", uri, projection, "user_id=?" + if (filterSelection) " AND ($selection)" else "", userArguments(uri, filterSelection, selectionArgs), sortOrder)

    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri? {
        // Throws if the URI has fewer than two path segments, and toLong throws on a non-numeric
        // segment before anything is inserted.
        val id = uri.pathSegments[1]
        values.put("user_id", id.toLong())
        return simpleInsert(context, "blood_glucose_measurements", uri, values)
    }

    override fun delete(context: Context?, uri: Uri, selection: String, selectionArgs: Array<String>?): Int {
        val filterSelection =  !TextUtils.isEmpty(selection)
        return simpleDelete(context, "blood_glucose_measurements", uri, "user_id=?" + if (filterSelection) " AND ($selection)" else "", userArguments(uri, filterSelection, selectionArgs))
    }

    override fun update(context: Context?, uri: Uri, values: ContentValues?, selection: String, selectionArgs: Array<String>?): Int {
        val filterSelection =  !TextUtils.isEmpty(selection)
        return simpleUpdate(context, "blood_glucose_measurements", uri, values, "user_id=?" + if (filterSelection) " AND ($selection)" else "", userArguments(uri, filterSelection, selectionArgs))
    }

    /**
     * Caller arguments are dropped when the selection is empty, since only the single user_id
     * placeholder remains to bind.
     */
    private fun userArguments(uri: Uri, filterSelection: Boolean, selectionArgs: Array<String>?): Array<String> {
        val arguments = mutableListOf(uri.pathSegments[1])
        if (filterSelection && selectionArgs != null) {
            arguments.addAll(selectionArgs)
        }
        return arguments.toTypedArray()
    }
}
