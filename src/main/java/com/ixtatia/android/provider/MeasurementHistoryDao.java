/*
 * Keeps a history of share targets in rows under a single measurements_history collection URI, and
 * addresses each entry by appending its row id. insertHistoryItem turns a HistoryShareTarget into
 * column values. readHistoryItem maps a cursor row back into a HistoryShareTarget for the
 * single-item and full-list queries, both of which close their cursors with try-with-resources.
 * All members are static.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.HistoryShareTarget;

public abstract class MeasurementHistoryDao {

    private static Uri getHistoryUri() {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("measurements_history").build();
    }

    private static Uri getHistoryItemUri(long id) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("measurements_history").appendPath(Long.toString(id)).build();
    }

    /**
     * Returns the resolver's count of deleted rows, which is 0 when no entry has that id.
     */
    public static int deleteHistoryItem(Context context, long id) {
        Uri historyItemUri = getHistoryItemUri(id);
        return context.getContentResolver().delete(historyItemUri, null, null);
    }

    /**
     * Returns null when the cursor is null or has no rows, and otherwise returns the first row.
     */
    public static HistoryShareTarget getHistoryItem(Context context, long id) {
        HistoryShareTarget target = null;
        Uri historyItemUri = getHistoryItemUri(id);
        try (Cursor cursor = context.getContentResolver().query(historyItemUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                target = readHistoryItem(cursor);
            }
        }
        return target;
    }

    public static List<HistoryShareTarget> getAllHistory(Context context) {
        List<HistoryShareTarget> list = new ArrayList<>();

        // The list starts empty and stays empty for a null or empty cursor. The do-while loop
        // reads one row, steps forward and stops once the cursor is past the last row.
        try (Cursor cursor = context.getContentResolver().query(getHistoryUri(), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(readHistoryItem(cursor));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        }

        return list;
    }

    public static long insertHistoryItem(Context context, HistoryShareTarget target) {
        Uri uri = getHistoryUri();

        ContentValues values = new ContentValues(4);
        values.put("target_email", target.targetEmail);
        values.put("target_name", target.targetName);
        values.put("user_id", target.userId);
        values.put("note", target.note);
        values.put("phone_number", target.phoneNumber);
        values.put("clinic_name", target.clinicName);

        Uri idUri = context.getContentResolver().insert(uri, values);

        // The new id is read from the returned URI's last segment. For example,
        // .../measurements_history/15 gives 15. A null URI or null segment gives -1, and a
        // non-numeric segment makes Long.parseLong throw NumberFormatException.
        return idUri != null && idUri.getLastPathSegment() != null ? Long.parseLong(idUri.getLastPathSegment()) : -1;
    }

    /**
     * Maps the row at the cursor's current position, using a fallback value for each column.
     */
    static HistoryShareTarget readHistoryItem(Cursor cursor) {
        HistoryShareTarget item = new HistoryShareTarget();
        item.id = HelperUtils.getLong(cursor, "_id", 0L);
        item.targetEmail = HelperUtils.getString(cursor, "target_email", "");
        item.targetName = HelperUtils.getString(cursor, "target_name", "");
        item.userId = HelperUtils.getLong(cursor, "user_id", 0L);
        item.note = HelperUtils.getString(cursor, "note", "");
        item.phoneNumber = HelperUtils.getString(cursor, "phone_number", "");
        item.clinicName = HelperUtils.getString(cursor, "clinic_name", "");
        return item;
    }
}
