/*
 * Returns one row per local calendar month of a user's measurements, counting only rows whose
 * error_status is 0. The user id from the second path segment and the error filter are placed
 * ahead of any caller selection. The query runs directly through SQLiteQueryBuilder with a GROUP
 * BY rather than through a shared helper. The cursor is registered for change notifications on the
 * request URI, and insert, delete and update all throw.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class MonthlyMeasurementListUriHandler extends UriHandler {

    public MonthlyMeasurementListUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String tableName = "measurements";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // The segment is spliced in as-is. With segment 42 and selection "type = ?", the filter
        // reads user_id=42 AND error_status = 0 AND (type = ?).
        final String extendedSelection = "user_id" + "="
                + uri.getPathSegments().get(1) + " AND " + "error_status" + " = 0" + (selectionEmpty ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);

        // Groups measurements by the local calendar month of their date
        final String measureDateLocal = "datetime(" + "measure_date"
                + " / 1000,'unixepoch','localtime','start of month')";
        // The month expression is passed as the GROUP BY argument and HAVING is null. Dividing
        // measure_date by 1000 treats it as epoch milliseconds, which 'unixepoch' then reads as
        // seconds before the 'localtime' shift and the 'start of month' truncation.
        Cursor c = qb.query(sqlHelper.getReadableDatabase(), projection, extendedSelection, extendedSelectionArgs, measureDateLocal, null, sortOrder);

        // Registering the URI means a later change notification on it lets observers of this
        // cursor know to reload.
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("MonthlyMeasurementListUriHandler doesn't support insert operation");
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MonthlyMeasurementListUriHandler doesn't support delete operation");
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException("MonthlyMeasurementListUriHandler doesn't support update operation");
    }

}
