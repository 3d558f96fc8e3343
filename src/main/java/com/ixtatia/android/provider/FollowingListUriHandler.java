/*
 * Confines reads and writes on the followings table to one user, whose id is parsed from the
 * second segment of the URI path. Query, delete and update AND that id in front of any caller
 * clause, and insert stamps it into the values, before delegating to the shared UriHandler
 * helpers.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class FollowingListUriHandler extends UriHandler {
    /**
     * Only forwards the match code and open helper to the base class.
     */
    public FollowingListUriHandler(int code, SQLiteOpenHelper openHelper) {
        super(code, openHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // TextUtils.isEmpty treats both null and "" as no selection.
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Example: a URI with segments [x, 42] and selection "a=?" yields "user_id=42 AND (a=?)".
        // Without a selection the args are dropped.
        return queryFullTable(context, "followings", uri, projection, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Overwrites a caller-supplied user_id. A URI with fewer than two segments makes get(1)
        // throw IndexOutOfBoundsException, and a non-numeric segment makes parseLong throw
        // NumberFormatException; either one is thrown before the insert runs.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "followings", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // Deletes only this user's rows; with no selection every followings row for that user
        // matches.
        return simpleDelete(context, "followings", uri, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
        boolean hasWhere = !TextUtils.isEmpty(where);
        // The where clause is parenthesised after the user_id test, so for segments [x, 9] and
        // where "a=1 OR b=2" the result is "user_id=9 AND (a=1 OR b=2)".
        return simpleUpdate(context, "followings", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasWhere ? " AND (" + where + ")" : ""), hasWhere ? whereArgs : null);
    }
}
