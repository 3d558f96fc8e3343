/*
 * Routes query, insert, update and delete on the fit_goals table to the inherited UriHandler
 * helpers without adding any user condition.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils

internal class GoogleFitGoalsUriHandler(private val uriId: Int, private val sqlHelper: SQLiteOpenHelper) : UriHandler(uriId, sqlHelper) {
    override fun query(context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // The caller's selection and arguments reach the query as given.
        return queryFullTable(context, "fit_goals", uri, projection, selection, selectionArgs, sortOrder)
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        return simpleInsert(context, "fit_goals", uri, values)
    }

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        // Arguments become null whenever the selection is null or empty, so they never reach a
        // statement that has no placeholders.
        return simpleDelete(context, "fit_goals", uri, selection, if (TextUtils.isEmpty(selection)) null else selectionArgs)
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Same rule as delete: an empty selection discards the arguments.
        return simpleUpdate(context, "fit_goals", uri, values, selection,
                if (TextUtils.isEmpty(selection)) null else selectionArgs)
    }
}
