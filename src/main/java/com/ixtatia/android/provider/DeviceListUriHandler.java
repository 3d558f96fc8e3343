/*
 * Exposes the whole devices table with no id or user scoping. Every operation passes the caller's
 * selection, arguments and values straight to the shared UriHandler helpers under the table name
 * devices, as the collection counterpart of the per-row devices handler.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class DeviceListUriHandler extends UriHandler {

    public DeviceListUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return queryFullTable(context, "devices", uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Unlike the item handler, this one accepts inserts, and the values go in unchanged with
        // no user_id stamped.
        return simpleInsert(context, "devices", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return simpleDelete(context, "devices", uri, selection, selectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return simpleUpdate(context, "devices", uri, values, selection, selectionArgs);
    }
}
