/*
 * Exposes the whole flickr_photo_metadata table. Each of the four operations forwards the caller's
 * selection, arguments and values unchanged to the shared UriHandler helpers, with no id or user
 * restriction added. Inserts are allowed here, whereas the item handler for the same table rejects
 * them.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class FickrPhotoMetadataListUriHandler extends UriHandler {

    public FickrPhotoMetadataListUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return queryFullTable(context, "flickr_photo_metadata", uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        return simpleInsert(context, "flickr_photo_metadata", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        // No clause is added here, so the caller's selection alone decides which rows simpleDelete
        // targets.
        return simpleDelete(context, "flickr_photo_metadata", uri, selection, selectionArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return simpleUpdate(context, "flickr_photo_metadata", uri, values, selection, selectionArgs);
    }
}
