/*
 * Serves the following_metadata table. Here the user id comes from the fifth path segment (index
 * 4), not the second. Query, delete and update prepend a user_id test built from that segment to
 * any caller clause. Insert passes the values on unchanged.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class FollowingMetadataListUriHandler extends UriHandler {
    /**
     * Forwards the match code and open helper to UriHandler.
     */
    public FollowingMetadataListUriHandler(int code, SQLiteOpenHelper openHelper) {
        super(code, openHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null or empty selection means no caller filter, and the selection args are then dropped.
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // A URI with fewer than five path segments makes get(4) throw IndexOutOfBoundsException;
        // with fifth segment "12" and no selection the clause is "user_id=12".
        return queryFullTable(context, "following_metadata", uri, projection, "user_id=" + Long.parseLong(uri.getPathSegments().get(4)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Unlike the other methods, this does not read the URI's user id, so the row gets whatever
        // user_id is in the values, if any.
        return simpleInsert(context, "following_metadata", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Deletion is limited to the user in segment 4, with the caller's selection kept in
        // parentheses after it.
        return simpleDelete(context, "following_metadata", uri, "user_id=" + Long.parseLong(uri.getPathSegments().get(4)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
        boolean hasWhere = !TextUtils.isEmpty(where);
        // Same user scoping as delete, keyed on segment 4.
        return simpleUpdate(context, "following_metadata", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(4)) + (hasWhere ? " AND (" + where + ")" : ""), hasWhere ? whereArgs : null);
    }
}
