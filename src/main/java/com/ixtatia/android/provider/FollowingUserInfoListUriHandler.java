/*
 * Ties every operation on the following_user_info table to the numeric user id in the second URI
 * path segment. Reads, deletes and updates AND a user_id test before any caller clause, and
 * inserts write that id into the values, before the shared UriHandler helpers do the database
 * work.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class FollowingUserInfoListUriHandler extends UriHandler {
    /**
     * Passes the match code and database helper up unchanged.
     */
    public FollowingUserInfoListUriHandler(int code, SQLiteOpenHelper openHelper) {
        super(code, openHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Args sent with an empty selection are ignored, since they have no placeholders to bind
        // to.
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Segments [x, 4] with selection "name=?" give "user_id=4 AND (name=?)".
        return queryFullTable(context, "following_user_info", uri, projection, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // The URI's id wins over any user_id already in values; parseLong rejects a non-numeric
        // segment with NumberFormatException.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "following_user_info", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Parentheses keep an OR in the selection from escaping the user_id limit.
        return simpleDelete(context, "following_user_info", uri, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
        boolean hasWhere = !TextUtils.isEmpty(where);
        // Only this user's rows that also match where are changed.
        return simpleUpdate(context, "following_user_info", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasWhere ? " AND (" + where + ")" : ""), hasWhere ? whereArgs : null);
    }
}
