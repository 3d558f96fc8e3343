/*
 * Stores a user's pregnancy records in a content-provider table, keeps a per-user pregnancy-mode
 * flag in shared preferences, and queues network work for them. Writes target rows inside the
 * user-scoped URI from pregnancyModeUri, matching them by local _id or by cloud_id. Reads select
 * rows with sync_status conditions, and the current pregnancy is the row whose end_date is null.
 * endPregnancy always queues a sync after writing, and savePregnancy does so only when forced.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.PregnancyModeRequestHandler;

import java.util.Date;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.DateUtils;
import unnamed.Logger;
import unnamed.PregnancyRecord;

public abstract class PregnancyModeProvider {

    /**
     * Name of the preferences file; each key in it is a user id written as text.
     */
    private static final String PREGNANCY_MODE_PREF_STORAGE = "PREGNANCY_MODE_SP_STORAGE";


    /**
     * Matches the row by its local _id passed as a bound argument; returns true when at least one
     * row changed.
     */
    public static boolean updateSyncStatus(Context context, long userId, long pregnancyId, int status) {
        Uri uri = pregnancyModeUri(userId);
        ContentValues data = new ContentValues(1);
        HelperUtils.put(data, "sync_status", status);

        return context.getContentResolver().update(uri, data, "_id = ? ",
                new String[] { String.valueOf(pregnancyId)}) > 0;
    }

    /**
     * Stores the server id so that a later savePregnancy without a local id can find the row by
     * cloud_id.
     */
    public static boolean updateCloudId(Context context, long userId, long pregnancyId, long pregnancyCloudId) {
        Uri uri = pregnancyModeUri(userId);
        ContentValues data = new ContentValues(1);
        HelperUtils.put(data, "cloud_id", pregnancyCloudId);

        return context.getContentResolver().update(uri, data, "_id = ? ",
                new String[] { String.valueOf(pregnancyId)}) > 0;
    }

    /**
     * The table keeps no other creation time than the pregnancy's start date.
     */
    public static boolean updateTimeCreated(Context context, long userId, long pregnancyId, long timeCreated) {
        Uri uri = pregnancyModeUri(userId);
        ContentValues data = new ContentValues(1);
        HelperUtils.put(data, "start_date", timeCreated);

        return context.getContentResolver().update(uri, data, "_id = ? ",
                new String[] { String.valueOf(pregnancyId)}) > 0;
    }

    /**
     * The mask keeps statuses 0 to 3 and drops values such as 4. Only the first matching row is
     * returned, and any failure while querying or reading is logged and yields null.
     */
    @Nullable
    public static PregnancyRecord getCurrentPregnancy(Context context, long userId) {
        Uri uri = pregnancyModeUri(userId);
        String selection = "(sync_status | " + 3 + " = " + 3 + ") AND "
                + "end_date" + " is NULL";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return (cursor != null && cursor.moveToFirst()) ? readPregnancy(cursor) : null;
        } catch (Exception e) {
            Logger.e(e, "Failed to parse pregnancy data");
            return null;
        }
    }

    /**
     * Returns the open cursor, which the caller must close; rows with status 0 are left out.
     */
    public static Cursor queryPregnancyData(Context context, long userId) {
        Uri uri = pregnancyModeUri(userId);
        String selection = "(sync_status > 0)";
        return context.getContentResolver().query(uri, null, selection, null, null);
    }

    /**
     * When force is set, bit 1 is added to the status: null becomes 1 and 2 becomes 3. A sync is
     * then queued after the write.
     */
    public static void savePregnancy(Context context, long userId, PregnancyRecord record, boolean force) {
        Uri uri = pregnancyModeUri(userId);
        ContentValues data = new ContentValues();
        int count = 0;

        if (force) {
            record.syncStatus = record.syncStatus == null ? 1 : 1 | record.syncStatus;
        }

        data.put("sync_status", record.syncStatus);
        data.put("user_id", userId);
        data.put("cloud_id", record.cloudId);

        // Left out when null, so an update keeps the stored value rather than clearing it.
        if (record.showWeight != null) {
            data.put("is_show_weight", record.showWeight);
        }

        // Dates are stored as epoch milliseconds; a null date is written as null, so an update
        // clears that column.
        data.put("start_date", record.startDate != null ? record.startDate.getTime() : null);
        data.put("due_date", record.dueDate != null ? record.dueDate.getTime() : null);
        data.put("start_weight", record.startWeight);
        data.put("end_date", record.endDate != null ? record.endDate.getTime() : null);

        // Update by local id, else by cloud id; insert when no row was updated
        if (record.id != null) {
            count = context.getContentResolver().update(uri, data, "_id = ? ", new String[] { String.valueOf(record.id) });
        } else if (record.cloudId != null) {
            count = context.getContentResolver().update(uri, data, "cloud_id = ? ", new String[] { String.valueOf(record.cloudId) });
        }

        // Also reached when an id or cloud id was given but matched no row, so a stale id leads to
        // a new row.
        if (count == 0) {
            context.getContentResolver().insert(uri, data);
        }

        if (force) {
            requestPregnancySync(context, userId);
        }
    }

    /**
     * Sets the end time and status 2 on every row of this user whose end_date is null, then queues
     * a sync.
     */
    public static void endPregnancy(Context context, long userId) {
        ContentValues values = new ContentValues();
        values.put("end_date", System.currentTimeMillis());
        values.put("sync_status", 2);

        Uri uri = pregnancyModeUri(userId);
        context.getContentResolver().update(uri, values, "end_date is null", null);
        requestPregnancySync(context, userId);
    }

    public static boolean isPregnancyModeEnabled(Context context, long userId) {
        // A null context reads as disabled, and a user with no stored flag reads as false.
        return context != null && context.getSharedPreferences(PREGNANCY_MODE_PREF_STORAGE, Context.MODE_PRIVATE).getBoolean(Long.toString(userId), false);
    }

    public static void setPregnancyModeEnabled(Context context, long userId, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(PREGNANCY_MODE_PREF_STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Long.toString(userId), enabled);
        // apply writes to disk in the background, while later reads in the same process already
        // see the new value.
        editor.apply();
    }

    /**
     * Reads only _id, the three dates and the start weight; cloud id, sync status and showWeight
     * are not taken from the cursor. The start date goes through DateUtils.normalizeDate, but the
     * due date does not. The due date is wrapped in a Date without a null check, unlike end_date,
     * which stays null when its column is null.
     */
    @NonNull
    private static PregnancyRecord readPregnancy(@NonNull Cursor cursor) {
        PregnancyRecord record = new PregnancyRecord();
        record.id = HelperUtils.getLong(cursor, "_id", 0L);
        long millis = HelperUtils.getLong(cursor, "start_date", 0L);
        record.startDate = DateUtils.normalizeDate(new Date(millis));
        millis = HelperUtils.getLong(cursor, "due_date", 0L);
        record.dueDate = new Date(millis);
        record.endDate = HelperUtils.isNull(cursor, "end_date") ? null : new Date(HelperUtils.getLong(cursor, "end_date", 0L));
        record.startWeight = HelperUtils.getFloat(cursor, "start_weight", 0.0F);
        return record;
    }

    /**
     * Collection URI users/{userId}/pregnancy_mode_data under the shared authority; rows inside it
     * are picked by selection.
     */
    public static Uri pregnancyModeUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(String.valueOf(userId)).appendPath("pregnancy_mode_data").build();
    }

    /**
     * Used after endPregnancy, and after savePregnancy when force is set.
     */
    private static void requestPregnancySync(Context context, long userId) {
        Data data = PregnancyModeRequestHandler.createSyncPregnancyModeData(userId);
        AsyncReceiverWorker.enqueue(context, data);
    }

    public static void requestPregnancyUpdate(Context context, long userId) {
        Data data = PregnancyModeRequestHandler.createPregnancyModeUpdateData(userId);
        AsyncReceiverWorker.enqueue(context, data);
    }

    public static void requestPregnancyHistory(Context context, long userId) {
        Data data = PregnancyModeRequestHandler.createPregnancyModeGetHistoryData(userId);
        AsyncReceiverWorker.enqueue(context, data);
    }
}
