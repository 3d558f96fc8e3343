/*
 * Stores and fetches raw blood pressure readings as byte blobs for a user, each tied to a
 * measurement id, through a per-user content provider URI; rows are removed either by measurement
 * or by their own id.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import unnamed.RawMeasurementData;

import static com.ixtatia.android.utils.HelperUtils.getBlob;
import static com.ixtatia.android.utils.HelperUtils.getLong;

public class BloodPressureRawDataCache {

    /**
     * Built as authority/users/{userId}/bp_measurements_raw_data.
     */
    private static Uri rawDataUri(Long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("bp_measurements_raw_data")
                .build();
    }

    public static boolean deleteRawDataByMeasurement(Context context, Long userId, Long measureId) {
        Uri uri = rawDataUri(userId);
        String where = "measurement_id=?";
        String[] whereArgs = new String[]{String.valueOf(measureId)};

        // Deletes every raw row for the measurement; true when at least one was removed.
        return context.getContentResolver().delete(uri, where, whereArgs) > 0;
    }

    public static boolean deleteRawData(Context context, Long userId, Long rawDataId) {
        Uri uri = rawDataUri(userId);
        String where = BaseColumns._ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(rawDataId)};

        return context.getContentResolver().delete(uri, where, whereArgs) > 0;
    }

    public static RawMeasurementData getRawData(Context context, Long userId, Long measurementId) {
        Uri uri = rawDataUri(userId);
        String where = "measurement_id=?";
        String[] whereArgs = new String[]{Long.toString(measurementId)};

        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, null)) {
            // Only the first matching row is returned; null when none matches.
            if (cursor != null && cursor.moveToFirst()) {
                return cursorToRawData(cursor);
            }
        }

        return null;
    }


    private static RawMeasurementData cursorToRawData(Cursor cursor) {
        RawMeasurementData rawMeasurementData = new RawMeasurementData(
                getLong(cursor, "user_id", 0L),
                getLong(cursor, "measurement_id", 0L),
                getBlob(cursor, "raw_data", new byte[0])
        );
        // The id falls back to null and the blob to an empty array, unlike the user and
        // measurement ids, which fall back to 0.
        rawMeasurementData.id = getLong(cursor, BaseColumns._ID, null);
        return rawMeasurementData;
    }

    public static void insertRawData(Context context, Long userId, Long measurementId, byte[] rawData) {
        Uri uri = rawDataUri(userId);

        // Only measurement id and blob are written, so the capacity of 2 fits; the user is given
        // by the URI path.
        ContentValues contentValues = new ContentValues(2);

        contentValues.put("measurement_id", measurementId);
        contentValues.put("raw_data", rawData);

        context.getContentResolver().insert(uri, contentValues);
    }
}
