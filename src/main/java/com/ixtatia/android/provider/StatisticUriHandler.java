/*
 * Serves the statistic table for one user and device, and takes both ids from the URI path rather
 * than from the caller. Queries, updates and deletes ignore any selection the caller passes and
 * use SELECTION with those ids. Inserts write the ids into the values before storing them.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The statistic of one device of a user, at users/{userId}/statistic/{deviceId}; an insert
 * replaces the stored one.
 */
public class StatisticUriHandler extends UriHandler {

    private static final String TABLE = "statistic";
    private static final String SELECTION = "user_id = ? AND device_id = ?";

    public StatisticUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    /**
     * For users/7/statistic/abc the segments are users, 7, statistic and abc, which gives {"7",
     * "abc"}; a URI of another shape gives other arguments.
     */
    private static String[] args(Uri uri) {
        return new String[]{uri.getPathSegments().get(1), uri.getLastPathSegment()};
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return queryFullTable(context, TABLE, uri, projection, SELECTION, args(uri), sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        // The path ids overwrite any user_id or device_id already in the values; a user segment
        // that is not a number throws NumberFormatException.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        values.put("device_id", uri.getLastPathSegment());
        return simpleInsert(context, TABLE, uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return simpleDelete(context, TABLE, uri, SELECTION, args(uri));
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return simpleUpdate(context, TABLE, uri, values, SELECTION, args(uri));
    }
}
