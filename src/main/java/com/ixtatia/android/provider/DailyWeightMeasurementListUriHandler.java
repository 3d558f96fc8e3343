/*
 * Returns one user's weight_measurements rows collapsed into one row per local calendar day, and
 * allows only reads. The user id comes from the second URI path segment and is pinned in the WHERE
 * clause, with any caller selection ANDed on. The query is built directly with SQLiteQueryBuilder
 * rather than the shared helper so that it can pass a GROUP BY. Insert, delete and update all
 * throw UnsupportedOperationException.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class DailyWeightMeasurementListUriHandler extends UriHandler {

    public DailyWeightMeasurementListUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("weight_measurements");
        SQLiteDatabase db = sqlHelper.getReadableDatabase();

        // measure_date is taken as epoch milliseconds. Dividing by 1000 gives seconds for
        // 'unixepoch', 'localtime' shifts to the device zone, and 'start of day' truncates to
        // midnight, so readings at 08:00 and 20:00 on the same local day share one group.
        // Projection columns that are not aggregates take their values from one row of each group,
        // as SQLite does.
        String groupBy = "datetime(" + "measure_date" + " / 1000,'unixepoch','localtime','start of day')";

        Cursor c = qb.query(
                db,             // The database to query
                projection,     // The columns to return from the query
                sel,            // The columns for the where clause
                selArgs,        // The values for the where clause
                groupBy,        // group the rows by day
                null,           // don't filter by row groups
                sortOrder       // The sort order
        );
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("DailyWeightMeasurementListUriHandler doesn't support insert operation");
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("DailyWeightMeasurementListUriHandler doesn't support delete operation");
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("DailyWeightMeasurementListUriHandler doesn't support update operation");
    }
}
