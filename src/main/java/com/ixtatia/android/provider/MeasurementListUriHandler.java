/*
 * Reads, deletes, updates and inserts rows of the measurements table for one user, whose id is
 * parsed from the second URI path segment. Query and delete add an error_status = 0 test between
 * the user test and any caller clause. Update and insert apply only the user id. All four methods
 * delegate to the UriHandler helpers.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

// Filter out measurements with error_status != 0
public class MeasurementListUriHandler extends UriHandler {
    /**
     * Hands the match code and open helper to the base class.
     */
    public MeasurementListUriHandler(int code, SQLiteOpenHelper openHelper) {
        super(code, openHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null or empty selection means no caller filter, and the selection args are dropped
        // with it.
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Segments [x, 3] with selection "ts>?" produce "user_id=3 AND error_status = 0 AND
        // (ts>?)".
        return queryFullTable(context, "measurements", uri, projection, "user_id=" + Long.parseLong(uri.getPathSegments().get(1))
                + " AND error_status = 0" + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Only user_id is set from the URI, and error_status is left to whatever the values hold.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "measurements", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Rows for this user with a nonzero error_status do not match, so they stay in the table.
        return simpleDelete(context, "measurements", uri, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) 
                + " AND error_status = 0" + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
        boolean hasWhere = !TextUtils.isEmpty(where);
        // This clause has no error_status test, so any of the user's rows that match where are
        // updated whatever their error_status is.
        return simpleUpdate(context, "measurements", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasWhere ? " AND (" + where + ")" : ""), hasWhere ? whereArgs : null);
    }
}
