/*
 * Handles a single row of the devices table, addressed by the numeric id in the URI's last path
 * segment. Query, delete and update match _id to that id, AND on any caller selection and pass the
 * result to the shared UriHandler helpers. Insert throws UnsupportedOperationException.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceItemUriHandler extends UriHandler {

    public DeviceItemUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // A non-numeric last segment makes Long.parseLong throw NumberFormatException. For
        // example, id 12 with "name=?" gives "_id=12 AND (name=?)", so the extra selection can
        // only narrow the match on that id.
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        // Arguments are dropped when there is no selection, because the clause then has no
        // placeholders.
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return queryFullTable(context, "devices", uri, projection, sel, selArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri url, ContentValues values) {
        throw new UnsupportedOperationException("DeviceItemUriHandler doesn't support insert operation");
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleDelete(context, "devices", uri, sel, selArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleUpdate(context, "devices", uri, values, sel, selArgs);
    }
}
