/*
 * Exposes a user's rows in pregnancy_mode_data for query, insert, delete and update, taking the
 * user id from the second URI path segment. Query, delete and update narrow the caller's selection
 * to that user before delegating to the UriHandler helpers. Insert writes the parsed id into the
 * values.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class PregnancyModeDataListUriHandler extends UriHandler {

    public PregnancyModeDataListUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "pregnancy_mode_data";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // The caller's selection is wrapped in parentheses, so an OR inside it stays bound
        // under the user filter; delete and update below do the same.
        final String extendedSelection = "user_id" + " = "
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND  ( " + selection + " ) ");
        // The extra spaces inside the query's parentheses change nothing in the SQL. With segment
        // 3 and selection "week = ?", the filter reads user_id = 3 AND  ( week = ? ). Args are
        // kept only when a selection exists.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // The segment is parsed to a long, so 3 is stored as an integer and a non-numeric segment
        // throws NumberFormatException. Any user_id in the caller's values is replaced.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "pregnancy_mode_data";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "pregnancy_mode_data";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Here too the selection is appended in parentheses, so a caller's OR stays within this
        // user.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // When the selection is empty, the args are discarded and the where clause is
        // user_id=<segment> alone, which matches all of that user's rows in the table.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection,

            String[] selectionArgs) {
        String tableName = "pregnancy_mode_data";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Same parenthesized AND as delete.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // As with delete, update passes values untouched; only insert writes user_id into them.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }
}
