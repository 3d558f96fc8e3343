package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A user's claim measurements at users/{userId}/claim_measurements, and one of them at
 * users/{userId}/claim_measurements/{id}; always restricted to the user of the path.
 */
public class ClaimMeasurementsUriHandler extends UriHandler {

    private static final String TABLE = "claim_measurements";

    public ClaimMeasurementsUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    private static String selection(Uri uri, String selection) {
        return "user_id = ?" + (isItem(uri) ? " AND _id = ?" : "")
                + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String selection, String[] selectionArgs) {
        int own = isItem(uri) ? 2 : 1;
        int extra = TextUtils.isEmpty(selection) || selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[own + extra];
        args[0] = uri.getPathSegments().get(1);
        if (isItem(uri)) {
            args[1] = uri.getLastPathSegment();
        }
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, own, extra);
        }
        return args;
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return queryFullTable(context, TABLE, uri, projection, selection(uri, selection),
                args(uri, selection, selectionArgs), sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, TABLE, uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return simpleDelete(context, TABLE, uri, selection(uri, selection), args(uri, selection, selectionArgs));
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return simpleUpdate(context, TABLE, uri, values, selection(uri, selection),
                args(uri, selection, selectionArgs));
    }
}
