/*
 * Reads and writes rows of notifications_device_tokens picked by two keys: the device token in the
 * last path segment and the user id in the second. Query, delete and update build the same two-key
 * filter, AND the caller's selection after it in parentheses, and call the UriHandler helpers.
 * Insert stamps only the user id into the values, so the token must come from the caller's values.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class NotificationTokensItemUriHandler extends UriHandler {

    public NotificationTokensItemUriHandler(int matchCode, SQLiteOpenHelper sqlHelper) {
        super(matchCode, sqlHelper);
    }

    @Override
    protected Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String tableName = "notifications_device_tokens";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // sqlEscapeString wraps the token in single quotes and doubles any quote inside it, so a
        // token abc'd becomes 'abc''d' and stays one literal. The user id segment is spliced
        // unquoted. With user segment 5 and last segment xyz, the filter is device_token = 'xyz'
        // AND user_id=5.
        final String extendedSelection =
                "device_token" + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) +
                        " AND " + "user_id" + "=" +
                        uri.getPathSegments().get(1) + (selectionEmpty ? "" : " AND (" + selection + ")");
        // When the selection is empty, the args are set to null, since only the two fixed keys
        // remain and they carry no placeholders.
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return queryFullTable(context, tableName, uri, projection, extendedSelection, extendedSelectionArgs, sortOrder);
    }

    @Override
    protected Uri insert(Context context, Uri uri, ContentValues values) {
        // Only user_id comes from the URI here; the last path segment is not written, so
        // device_token has to be in values already. Long.parseLong throws NumberFormatException on
        // a non-numeric id.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        String tableName = "notifications_device_tokens";
        return simpleInsert(context, tableName, uri, values);
    }

    @Override
    protected int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        String tableName = "notifications_device_tokens";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // This is the same token and user filter as in query, differing only in spacing, so the
        // where clause handed to simpleDelete always contains both keys.
        final String extendedSelection =
                "device_token" + "= " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) + " AND "
                        + "user_id" + "=" + uri.getPathSegments().get(1) + (
                        selectionEmpty
                                ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleDelete(context, tableName, uri, extendedSelection, extendedSelectionArgs);
    }

    @Override
    protected int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String tableName = "notifications_device_tokens";
        final boolean selectionEmpty = TextUtils.isEmpty(selection);
        // Update uses the same two-key filter, with the caller's selection in parentheses. Values
        // are passed on as given.
        final String extendedSelection =
                "device_token" + " = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) + " AND " +
                        "user_id" + "=" + uri.getPathSegments().get(1) + (selectionEmpty
                        ? "" : " AND (" + selection + ")");
        final String[] extendedSelectionArgs = selectionEmpty ? null : selectionArgs;
        return simpleUpdate(context, tableName, uri, values, extendedSelection, extendedSelectionArgs);
    }
}
