/*
 * Stores and reads rows of the settings table per user, taking the user id from the second URI
 * path segment. Query, delete and update put user_id=<segment> ahead of the caller's selection and
 * hand the clause to the UriHandler helpers. Insert instead writes the parsed id into the values.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class SettingsItemUriHandler extends UriHandler {

    public SettingsItemUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "settings";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // The user id goes into the SQL unquoted, so the segment must be a number; the caller's
        // selection is ANDed in parentheses.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // With segment 4 and selection "key = ?", the clause is user_id=4 AND (key = ?). Args are
        // passed on only when a selection is present.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Long.parseLong throws NumberFormatException on a non-numeric segment. put replaces any
        // user_id from the caller, so the row takes the URI's id.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "settings";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "settings";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // With no selection, delete passes user_id=<segment> alone and drops any args, so it
        // targets all of this user's settings rows.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String tableName = "settings";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // Update applies the same clause as delete, and values are handed on as given.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }

}
