/*
 * Gives read and write access to the notes table, scoped to the user whose id is the second URI
 * path segment. Query, delete and update each put user_id=<segment> in front of the caller's
 * selection, wrap that selection in parentheses, and delegate to the UriHandler helpers. Insert
 * instead stamps the parsed id into the values before calling simpleInsert.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class NotesListUriHandler extends UriHandler {

    public NotesListUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "notes";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // With segment 7 and selection "title = ? OR body = ?", the result is user_id=7 AND (title
        // = ? OR body = ?). Without the parentheses, the OR would escape the user filter.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // Selection args are kept only when there is a selection, so args sent with an empty
        // selection are discarded.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // The id is parsed and written into the caller's ContentValues, replacing any user_id
        // already there. A non-numeric segment throws NumberFormatException before the insert.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "notes";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "notes";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // This is the same user filter as in query, so the where clause passed to simpleDelete
        // holds at least user_id=<segment>, even when the selection is empty.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String tableName = "notes";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Update shares the filter built by query and delete. Values are passed unchanged, so
        // user_id is not stamped here as it is on insert.
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }
}
