/*
 * Lists, creates, deletes and updates rows of the reminders table that belong to the user whose id
 * is the second URI path segment. Query, delete and update each rebuild the same user_id filter
 * and delegate to queryFullTable, simpleDelete and simpleUpdate from UriHandler. Insert adds the
 * parsed id to the values and calls simpleInsert.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class ReminderListUriHandler extends UriHandler {

    public ReminderListUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = "reminders";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // The caller's selection is appended with AND in parentheses, so an OR in it is held
        // under the user filter.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // With segment 9, selection "time > ?" and args {"100"}, the filter is user_id=9 AND (time
        // > ?) with args {"100"}. With a null or empty selection, the args become null.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // The id is parsed here, unlike in the filters, so a non-numeric segment throws
        // NumberFormatException. put also replaces any user_id given by the caller.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "reminders";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "reminders";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Delete reuses the query's filter, so the where clause is never empty and always includes
        // this user's id.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = "reminders";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Update builds the same filter; user_id in values is not overridden here, only on insert.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }
}
