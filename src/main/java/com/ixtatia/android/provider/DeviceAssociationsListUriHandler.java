/*
 * Serves one user's device_associations rows, keyed by the user id in the second URI path segment.
 * Query, delete and update restrict rows to that user_id with any caller selection ANDed on.
 * Insert writes the id into the values, so each of the four operations stays within the URI's user
 * before reaching the shared UriHandler helpers.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceAssociationsListUriHandler extends UriHandler {

    public DeviceAssociationsListUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Long.parseLong throws NumberFormatException on a non-numeric segment, so only a number
        // is concatenated into the SQL. For example, user 4 with "x=?" gives "user_id=4 AND
        // (x=?)".
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return queryFullTable(context, "device_associations", uri, projection, sel, selArgs, sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        // Replaces any user_id the caller supplied and changes the caller's ContentValues object.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "device_associations", uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleDelete(context, "device_associations", uri, sel, selArgs);
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleUpdate(context, "device_associations", uri, values, sel, selArgs);
    }
}
