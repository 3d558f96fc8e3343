/*
 * Keeps one step-count row per day_timestamp for each user under users/{userId}/google_fit.
 * getDailyStepsRecord queries by exact timestamp and reads the first row. When no row exists, it
 * builds an unsaved record with id 0, create_date 0 and a step count from getStepsThreshold.
 * saveStepsRecord upserts: it updates rows with the record's day_timestamp and inserts only when
 * none matched.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatia.android.utils.SharedPreferencesHelper;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.GoogleFitSteps;

public abstract class GoogleFitTable {
    public static String[] PROJECTION = new String[]{ "_id", "user_id", "day_timestamp", "create_date", "steps" };

    public static Uri getGoogleFitUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId)).appendPath("google_fit").build();
    }

    private static ContentValues toContentValues(GoogleFitSteps googleFit) {
        final ContentValues values = new ContentValues();
        HelperUtils.put(values, "day_timestamp", googleFit.getDayTimestamp());
        HelperUtils.put(values, "steps", googleFit.getSteps());
        HelperUtils.put(values, "user_id", googleFit.getUserId());
        HelperUtils.put(values, "create_date", googleFit.getCreateDate());
        return values;
    }

    /**
     * If timestamp is after the goal-set time, the user's default step goal is used; otherwise
     * 5000. For example, with the goal set at 1000, a record at 2000 gets the default goal and a
     * record at 500 gets 5000.
     */
    private static int getStepsThreshold(Context context, Long timestamp) {
        final SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(context);
        final Long goalSetTimestamp = preferencesHelper.getDateGoalSet();
        return timestamp.longValue() > goalSetTimestamp.longValue() ? preferencesHelper.getDefaultStepGoal() : 5000;
    }

    public static GoogleFitSteps getDailyStepsRecord(Context context, long userId, long recordTimestamp) {
        // The cursor is closed once readStepsRecord has copied the row into a new object.
        try (Cursor cursor = queryStepsRecord(context, userId, recordTimestamp)) {
            return readStepsRecord(context, cursor, userId, recordTimestamp);
        }
    }

    private static GoogleFitSteps readStepsRecord(Context context, Cursor cursor, long userId, long recordTimestamp) {
        GoogleFitSteps googleFitRecord;
        // Only the first row is used if several share the timestamp. The selection has no user_id
        // clause; the user scope comes from the URI.
        if (cursor.moveToFirst()) {
            // Each getter is also given a value for this row: the threshold for steps, the
            // caller's userId, the current time for day_timestamp, and 0 for create_date.
            final Integer stepsNumber = HelperUtils.getInt(cursor, "steps", GoogleFitTable.getStepsThreshold(context, recordTimestamp));
            final Long userID = HelperUtils.getLong(cursor, "user_id", userId);
            final Long dayTimestamp = HelperUtils.getLong(cursor, "day_timestamp", System.currentTimeMillis());
            final Long createTimestamp = HelperUtils.getLong(cursor, "create_date", 0L);
            googleFitRecord = new GoogleFitSteps(stepsNumber, userID, dayTimestamp, createTimestamp);
            googleFitRecord.id = HelperUtils.getLong(cursor, "_id", 0L);
        } else {
            // No stored row: the record uses the requested timestamp, so a later save writes it
            // under that day.
            final int stepsNumber = GoogleFitTable.getStepsThreshold(context, recordTimestamp);
            googleFitRecord = new GoogleFitSteps(stepsNumber, userId, recordTimestamp, 0L);
            googleFitRecord.id = 0L;
        }
        return googleFitRecord;
    }

    private static Cursor queryStepsRecord(Context context, long userId, long recordTimestamp) {
        final Uri googleFitUri = GoogleFitTable.getGoogleFitUri(userId);
        // recordTimestamp is a long concatenated as a number and must equal the stored
        // day_timestamp exactly.
        final String selectionRecordByUserTimestamp = "day_timestamp = " + recordTimestamp;
        return context.getContentResolver().query(googleFitUri, GoogleFitTable.PROJECTION, selectionRecordByUserTimestamp, null, null);
    }

    public static void saveStepsRecord(Context context, GoogleFitSteps googleFit) {
        final Uri uri = GoogleFitTable.getGoogleFitUri(googleFit.getUserId());
        final ContentValues values = GoogleFitTable.toContentValues(googleFit);
        final String[] whereArgs = new String[]{ Long.toString(googleFit.getDayTimestamp()) };
        // update returns the number of rows changed. Zero means no row exists for that day, so the
        // same values are inserted instead. For example, the first save for a day inserts and
        // later saves update.
        if (context.getContentResolver().update(uri, values, "day_timestamp=?", whereArgs) == 0) {
            context.getContentResolver().insert(GoogleFitTable.getGoogleFitUri(googleFit.getUserId()), GoogleFitTable.toContentValues(googleFit));
        }
    }
}
