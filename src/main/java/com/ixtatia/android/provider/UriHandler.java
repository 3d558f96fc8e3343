/*
 * Base of the content provider's per-URI handlers: each one keeps the match code it serves and the
 * shared SQLiteOpenHelper, implements the four operations, and usually delegates to the helpers
 * below. Those helpers run the SQL and keep observers current. Queries register the request URI on
 * their cursor, and writes notify that URI, so a loader on it reloads after a change.
 */
package com.ixtatia.android.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Serves the URIs that match one code of the content provider, on one table of the database.
 */
public abstract class UriHandler {

    private final int code;
    protected final SQLiteOpenHelper sqlHelper;

    public UriHandler(int code, SQLiteOpenHelper sqlHelper) {
        this.code = code;
        this.sqlHelper = sqlHelper;
    }

    public int getCode() {
        return code;
    }

    protected abstract Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    protected abstract Uri insert(Context context, Uri uri, ContentValues values);

    protected abstract int delete(Context context, Uri uri, String selection, String[] selectionArgs);

    protected abstract int update(Context context, Uri uri, ContentValues values, String selection,
            String[] selectionArgs);

    protected Cursor queryFullTable(Context context, String table, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);
        // No grouping or having clause; reads use the readable database.
        Cursor c = qb.query(sqlHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Without this, a notifyChange on the same URI would not make loaders that hold this
        // cursor reload.
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    protected Uri simpleInsert(Context context, String table, Uri uri, ContentValues values) {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // insertOrThrow throws on failure instead of returning -1, so the returned URI always
        // carries a real row id: id 5 on .../statistic/abc gives .../statistic/abc/5.
        long id = db.insertOrThrow(table, null, values);
        context.getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    protected int simpleDelete(Context context, String table, Uri uri, String selection, String[] selectionArgs) {
        int count = sqlHelper.getWritableDatabase().delete(table, selection, selectionArgs);
        // Observers are told only when a row was deleted; simpleUpdate does the same for updates.
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    protected int simpleUpdate(Context context, String table, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count = sqlHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
