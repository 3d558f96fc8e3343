/*
 * Handles the profiles table for one user, named by the id in the second URI path segment. Query,
 * delete and update put user_id=<id> ahead of the caller's selection and pass the result to the
 * UriHandler helpers. Insert sets user_id in the values before calling simpleInsert. The filter
 * matches every profiles row with that user_id, not one row by key.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class ProfileItemUriHandler extends UriHandler {

    public ProfileItemUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "profiles";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // The user id is spliced unquoted and must be numeric; the caller's selection is ANDed
        // after it in parentheses.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // With segment 12 and selection "name = ?", the filter is user_id=12 AND (name = ?) and
        // the args bind to that placeholder. With no selection, the args are set to null.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Long.parseLong rejects a non-numeric segment by throwing NumberFormatException. put
        // replaces any user_id the caller supplied, so inserted rows carry the URI's id.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "profiles";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "profiles";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // An empty selection leaves user_id=<segment> as the whole where clause handed to
        // simpleDelete.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String tableName = "profiles";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // Update gets the same where clause as delete; values are not stamped with user_id here.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }

}
