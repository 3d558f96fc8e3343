/*
 * Serves one user's rows of the current_goals table, taking the user id from the second URI path
 * segment. Query, delete and update each build a WHERE clause that pins user_id to that id and
 * ANDs on any caller selection, then hand it to the shared UriHandler helpers. Insert writes the
 * id into the values instead.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class CurrentGoalListUriHandler extends UriHandler {

    public CurrentGoalListUriHandler(int uriCode, SQLiteOpenHelper sqlHelper) {
        super(uriCode, sqlHelper);
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Long.parseLong throws NumberFormatException on a non-numeric segment, so only digits
        // reach the SQL text; the caller's selection is ANDed on, e.g. user 7 with "type=?" gives
        // "user_id=7 AND (type=?)".
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        // Arguments are dropped when there is no caller selection, since the built clause then
        // holds no placeholders to bind them to.
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return queryFullTable(context, "current_goals", uri, projection, sel, selArgs, sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        // Overwrites any user_id the caller put in values, so the row always lands under the URI's
        // user, and the caller's ContentValues object is changed. A URI with fewer than two path
        // segments throws IndexOutOfBoundsException here.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, "current_goals", uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleDelete(context, "current_goals", uri, sel, selArgs);
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String sel = "user_id" + "=" + Long.parseLong(uri.getPathSegments().get(1))
                + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
        String[] selArgs = (TextUtils.isEmpty(selection)) ? null : selectionArgs;
        return simpleUpdate(context, "current_goals", uri, values, sel, selArgs);
    }
}
