package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A user's notes (user annotations), always restricted to the user id of the second path segment.
 */
public class UserAnnotationsListUriHandler extends UriHandler {

    private static final String TABLE = "user_annotations";

    public UserAnnotationsListUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    private static String userSelection(String selection) {
        return "user_id = ?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] userArgs(Uri uri, String selection, String[] selectionArgs) {
        String userId = uri.getPathSegments().get(1);
        if (TextUtils.isEmpty(selection) || selectionArgs == null) {
            return new String[]{userId};
        }
        String[] args = new String[selectionArgs.length + 1];
        args[0] = userId;
        System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return queryFullTable(context, TABLE, uri, projection, userSelection(selection),
                userArgs(uri, selection, selectionArgs), sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return simpleInsert(context, TABLE, uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return simpleDelete(context, TABLE, uri, userSelection(selection), userArgs(uri, selection, selectionArgs));
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return simpleUpdate(context, TABLE, uri, values, userSelection(selection),
                userArgs(uri, selection, selectionArgs));
    }
}
