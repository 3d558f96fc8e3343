/*
 * Scopes each query, insert, delete and update on the followers table to the numeric user id read
 * from the second URI path segment. Every method builds its clause from that id and passes the
 * table name, URI and clause to the helpers inherited from UriHandler.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class FollowerListUriHandler extends UriHandler {
    /**
     * Hands the match code and database helper straight to UriHandler; this class keeps no state
     * of its own.
     */
    public FollowerListUriHandler(int code, SQLiteOpenHelper openHelper) {
        super(code, openHelper);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null or empty selection counts as none, and then selectionArgs are discarded as well.
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // For segments [x, 7] and no selection, the clause is just "user_id=7"; a segment that is
        // not a number makes parseLong throw NumberFormatException.
        return queryFullTable(context, "followers", uri, projection, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null, sortOrder);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Replaces any user_id the caller put in values with the id from the URI, so the new row
        // always belongs to the user the URI names.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "followers", uri, values);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean hasSelection = !TextUtils.isEmpty(selection);
        // The caller's selection is wrapped in parentheses, so an OR inside it cannot widen the
        // delete past the user_id test.
        return simpleDelete(context, "followers", uri, "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasSelection ? " AND (" + selection + ")" : ""),
                hasSelection ? selectionArgs : null);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
        boolean hasWhere = !TextUtils.isEmpty(where);
        // For segments [x, 5] and where "seen=1", only rows matching "user_id=5 AND (seen=1)" are
        // updated.
        return simpleUpdate(context, "followers", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (hasWhere ? " AND (" + where + ")" : ""), hasWhere ? whereArgs : null);
    }
}
