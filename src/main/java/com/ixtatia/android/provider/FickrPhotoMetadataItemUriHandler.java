/*
 * Handles one row of flickr_photo_metadata, addressed by the numeric id in the URI's last path
 * segment. Query, delete and update build a clause that matches _id to that id with any caller
 * selection ANDed on, then defer to the shared UriHandler helpers. Insert throws
 * UnsupportedOperationException.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class FickrPhotoMetadataItemUriHandler extends UriHandler {

    public FickrPhotoMetadataItemUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // Parsing the id as a long throws on a non-numeric segment; the caller's selection is
        // ANDed on, e.g. id 3 with "url=?" gives "_id=3 AND (url=?)".
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        // With no caller selection the arguments are discarded, since nothing in the clause would
        // consume them.
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return queryFullTable(context, "flickr_photo_metadata", uri, projection, sel, selArgs, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri url, ContentValues values) {
        throw new UnsupportedOperationException("FickrPhotoMetadataItemUriHandler doesn't support insert operation");
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Uses the same clause as query, so a delete removes only rows with this _id that also
        // pass the caller's selection. It throws NumberFormatException before simpleDelete is
        // reached if the segment isn't numeric.
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleDelete(context, "flickr_photo_metadata", uri, sel, selArgs);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update is scoped the same way: the values may change any columns, but the match stays on
        // the URI's id.
        String sel = "_id" + "=" + Long.parseLong(uri.getLastPathSegment())
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleUpdate(context, "flickr_photo_metadata", uri, values, sel, selArgs);
    }
}
