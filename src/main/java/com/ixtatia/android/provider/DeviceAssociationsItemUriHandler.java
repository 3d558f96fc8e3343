/*
 * Serves content-provider calls on one device_associations row. Query, delete and update ignore
 * the caller's selection and arguments and match only ITEM_SELECTION, bound from the URI itself,
 * so a call reaches only the row under the user named in its path. Inserts are refused.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves one device_associations row: the user id is the second path segment, the row id the last.
 */
public class DeviceAssociationsItemUriHandler extends UriHandler {

    /**
     * Both placeholders are bound by itemArgs in this order: the row id first, then the user id.
     */
    private static final String ITEM_SELECTION = "_id=? AND user_id=?";

    public DeviceAssociationsItemUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    /**
     * For a path users/7/device_associations/42 this gives {"42", "7"}. A path with fewer than two
     * segments makes get(1) throw IndexOutOfBoundsException.
     */
    private static String[] itemArgs(Uri uri) {
        return new String[] { uri.getLastPathSegment(), uri.getPathSegments().get(1) };
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryFullTable(context, "device_associations", uri, projection, ITEM_SELECTION, itemArgs(uri), sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Rows are inserted through the list uri");
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return simpleDelete(context, "device_associations", uri, ITEM_SELECTION, itemArgs(uri));
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return simpleUpdate(context, "device_associations", uri, values, ITEM_SELECTION, itemArgs(uri));
    }
}
