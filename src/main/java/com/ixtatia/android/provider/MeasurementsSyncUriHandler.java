/*
 * Serves read-only access to the measurements table for one user, whose numeric id is the second
 * path segment of the URI. A query narrows the caller's selection to that user and then hands off
 * to queryFullTable from UriHandler. Insert, delete and update all throw
 * UnsupportedOperationException.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class MeasurementsSyncUriHandler extends UriHandler {

    public MeasurementsSyncUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "measurements";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Long.parseLong requires the segment to be numeric, so a segment such as abc throws
        // NumberFormatException before any SQL is built. With segment 42 and selection "synced =
        // ?", the filter becomes user_id=42 AND (synced = ?).
        final String extendedSelection = "user_id" + "="
                + Long.parseLong(uri.getPathSegments().get(1)) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // Args are dropped when the selection is empty, because there would be no placeholders to
        // bind them to.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }

}
