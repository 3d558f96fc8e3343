/*
 * Reads and writes blood glucose measurements for one user through the app's content provider,
 * using two per-user URIs: the measurements table, and a sync-status URI whose rows carry both
 * measurement columns and sync_status/destination columns. A measurement is inserted first;
 * insertSyncStatus, insertSyncStatuses and recordSyncAttempts then need the measurement's id set,
 * because they key status rows on glucose_measurement_id. Queries map rows back through
 * cursorToMeasurement, and list queries share cursorToMeasurements, which closes the cursor.
 * Several reads keep only rows whose sync_status bits fit within 3, which drops a status such as
 * 4.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlucoseMeasurement;
import unnamed.Logger;
import unnamed.MinMaxGlucose;

import static com.ixtatia.android.utils.HelperUtils.getDouble;
import static com.ixtatia.android.utils.HelperUtils.getInt;
import static com.ixtatia.android.utils.HelperUtils.getLong;
import static com.ixtatia.android.utils.HelperUtils.getString;
import static com.ixtatia.android.utils.HelperUtils.put;
import static com.ixtatia.android.utils.HelperUtils.put;
import static com.ixtatia.android.utils.HelperUtils.put;
import static com.ixtatia.android.utils.HelperUtils.put;

public abstract class BloodGlucoseCache {
    /**
     * Only these three columns are fetched for the latest measurement, so the other fields built
     * by cursorToMeasurement depend on how its getters treat absent columns.
     */
    private static final String[] glucoseProjection = new String[]{"glucose", "measure_date", "source"};
    private static final String[] statsProjection = new String[]{"min(glucose)", "max(glucose)", "measure_date", "count ( * ) as _count"};
    /**
     * Columns for paged lists; _ID is included so each list item keeps its row id.
     */
    private static final String[] listProjection = new String[]{BaseColumns._ID, "measure_date", "source", "meal_time_relation", "glucose"};

    /**
     * Returns the new row id by parsing the last path segment of the URI the provider hands back,
     * e.g. .../bg_measurements/42 gives 42. The caller must copy this into the measurement's id
     * before recording sync statuses, since those methods read glucoseMeasurement.id.
     */
    public static long insertMeasurement(Context context, GlucoseMeasurement glucoseMeasurement) {
        Uri uri = measurementsUri(glucoseMeasurement.getUserId());
        Uri insertedUri = context.getContentResolver().insert(uri, toContentValues(glucoseMeasurement));
        return Long.parseLong(insertedUri.getLastPathSegment());
    }

    /**
     * Per-user URIs take the form authority/users/{userId}/bg_measurements; syncStatusUri differs
     * only in its last segment.
     */
    public static Uri measurementsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("bg_measurements")
                .build();
    }

    public static Uri syncStatusUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("bg_sync_status")
                .build();
    }

    /**
     * Maps the twelve writable fields to columns; _id is left out, so the same values serve both
     * the insert and the _ID-keyed update in updateMeasurement.
     */
    private static ContentValues toContentValues(GlucoseMeasurement glucoseMeasurement) {
        ContentValues values = new ContentValues();

        put(values, "user_id", glucoseMeasurement.getUserId());
        put(values, "glucose", glucoseMeasurement.getGlucose());
        put(values, "measure_date", glucoseMeasurement.getMeasureDate());
        put(values, "device_id", glucoseMeasurement.getDeviceId());
        put(values, "timezone", glucoseMeasurement.getTimezone());
        put(values, "source", glucoseMeasurement.getSource());
        put(values, "longitude", glucoseMeasurement.getLongitude());
        put(values, "latitude", glucoseMeasurement.getLatitude());
        put(values, "tag", glucoseMeasurement.getTag());
        put(values, "note", glucoseMeasurement.getNote());
        put(values, "meal_time_relation", glucoseMeasurement.getMealTimeRelation());
        put(values, "remote_id", glucoseMeasurement.getRemoteId());

        return values;
    }

    public static GlucoseMeasurement getLatestMeasurement(Context context, long userId) {
        Uri uri = syncStatusUri(userId);

        // In SQLite '|' binds tighter than '=', so this reads (sync_status | 3) = 3. Statuses 0 to
        // 3 pass (2 | 3 = 3), while 4 gives 7 and a NULL status gives NULL, so both are dropped;
        // only destination 0 rows are kept.
        String where = "blood_glucose_sync_status.sync_status | 3 = 3 AND destination = 0";
        String sort = "measure_date DESC";

        // Sorting newest first and taking the first row yields the latest measurement; null is
        // returned when the cursor is null or empty.
        try (Cursor cursor = context.getContentResolver().query(uri, glucoseProjection, where, null, sort)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursorToMeasurement(cursor);
            }
        }

        return null;
    }

    public static GlucoseMeasurement getMeasurementById(Context context, long userId, long measurementId) {
        Uri uri = measurementsUri(userId);
        String where = BaseColumns._ID + "=?";
        String[] whereArgs = {Long.toString(measurementId)};

        // A null projection fetches every column, so all fields of the measurement can be filled.
        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursorToMeasurement(cursor);
            }
        }

        return null;
    }

    public static List<GlucoseMeasurement> getMeasurementsByDate(Context context, long userId, long date) {
        Uri uri = measurementsUri(userId);
        // Exact match on the stored timestamp, not a calendar day: only rows whose measure_date
        // equals date are returned.
        String where = "measure_date=?";
        String[] whereArgs = {Long.toString(date)};
        String orderBy = null;

        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, orderBy)) {
            return cursorToMeasurements(cursor);
        }
    }

    public static List<GlucoseMeasurement> getMeasurementsBySyncStatus(Context context, long userId, int destination, int status) {
        Uri uri = syncStatusUri(userId);

        String where = "blood_glucose_sync_status.sync_status =? "
                + "AND blood_glucose_sync_status.destination =? ";

        // The argument order, status then destination, must follow the order of the placeholders
        // in the where clause.
        String[] whereArgs = new String[]{Integer.toString(status), Integer.toString(destination)};

        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, null)) {
            return cursorToMeasurements(cursor);
        }
    }

    public static List<GlucoseMeasurement> getMeasurementsPage(Context context, long userId, int pageSize, int offset) {
        Uri uri = syncStatusUri(userId);

        String select = "blood_glucose_sync_status.sync_status | 3 = 3"
                + " AND destination = 0";
        // Paging is carried in the sort-order argument: pageSize 20 and offset 40 give
        // 'measure_date DESC LIMIT 20 OFFSET 40', the 41st to 60th newest rows.
        String sortOrder = "measure_date DESC LIMIT " + pageSize + " OFFSET " + offset;

        try (Cursor cursor = context.getContentResolver().query(uri, listProjection, select, null, sortOrder)) {
            return cursorToMeasurements(cursor);
        }
    }

    public static MinMaxGlucose getGlucoseRange(Context context, long userId, long fromDate, long toDate) {
        Uri uri = syncStatusUri(userId);
        // BETWEEN includes both ends, so fromDate 100 and toDate 200 keep rows dated exactly 100
        // or 200.
        String select = "blood_glucose_sync_status.sync_status | 3 = 3"
                + " AND destination = 0 AND measure_date BETWEEN " + fromDate + " AND " + toDate;
        String[] projection = new String[]{"min(glucose)", "max(glucose)"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, select, null, null)) {
            // An aggregate query yields one row even with no matching rows, with NULL min and max;
            // null is passed as each getter's fallback rather than 0 for that case.
            if (cursor != null && cursor.moveToFirst()) {
                return new MinMaxGlucose(
                        getDouble(cursor, "min(glucose)", null),
                        getDouble(cursor, "max(glucose)", null)
                );
            }
        }
        // Reached only when the cursor is null or has no row.
        return null;
    }

    private static GlucoseMeasurement cursorToMeasurement(Cursor cursor) {
        // Each getter is given a fallback: 0 for user, date, glucose and source, null for the
        // optional fields.
        GlucoseMeasurement bloodGlucoseMeasurement = new GlucoseMeasurement(
                getLong(cursor, "user_id", 0L),
                getLong(cursor, "measure_date", 0L),
                getString(cursor, "device_id", null),
                getDouble(cursor, "glucose", 0.0),
                getLong(cursor, "longitude", null),
                getLong(cursor, "latitude", null),
                getInt(cursor, "source", 0),
                getString(cursor, "timezone", null),
                getString(cursor, "tag", null),
                getString(cursor, "note", null),
                getInt(cursor, "meal_time_relation", null),
                getString(cursor, "remote_id", null)
        );
        // The row id is set after construction because the constructor takes none; 0 is the
        // fallback.
        bloodGlucoseMeasurement.id = getLong(cursor, BaseColumns._ID, 0L);
        return bloodGlucoseMeasurement;
    }

    private static List<GlucoseMeasurement> cursorToMeasurements(Cursor cursor) {
        ArrayList<GlucoseMeasurement> glucoseMeasurements = new ArrayList<>();
        if (cursor != null) {
            try {
                // The cursor starts before the first row, so moveToNext visits every row; an empty
                // or null cursor yields an empty list.
                while (cursor.moveToNext()) {
                    glucoseMeasurements.add(cursorToMeasurement(cursor));
                }
            } finally {
                // Closed in finally so the cursor is released even if a row fails to map.
                cursor.close();
            }
        }
        return glucoseMeasurements;
    }

    public static void insertSyncStatus(Context context, GlucoseMeasurement glucoseMeasurement, int status, int destination) {
        Uri uri = syncStatusUri(glucoseMeasurement.getUserId());
        ContentValues values = new ContentValues();

        // Links the status row to the measurement by its local id, so the measurement must already
        // be inserted with its id set.
        put(values, "glucose_measurement_id", glucoseMeasurement.id);
        put(values, "sync_status", status);
        put(values, "destination", destination);

        context.getContentResolver().insert(uri, values).getLastPathSegment();
    }

    /**
     * Writes one status row per destination, all with the same status, as a single batch;
     * destinations 1 and 2 give two inserts. Batch failures are logged rather than rethrown.
     */
    public static void insertSyncStatuses(Context context, GlucoseMeasurement glucoseMeasurement, int status, int... destinations) {
        Uri uri = syncStatusUri(glucoseMeasurement.getUserId());

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (int destination : destinations) {
            ContentValues values = new ContentValues();

            put(values, "glucose_measurement_id", glucoseMeasurement.id);
            put(values, "sync_status", status);
            put(values, "destination", destination);

            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert BG sync statuses");
        }
    }

    /**
     * For each destination, reads the current status row for this measurement, then writes it back
     * with the attempt count raised, or with the status reset once the count reaches its limit;
     * all writes go in one batch.
     */
    public static void recordSyncAttempts(Context context, GlucoseMeasurement glucoseMeasurement, int... destinations) {
        Uri uri = syncStatusUri(glucoseMeasurement.getUserId());

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (int destination : destinations) {
            int status = 0;
            int attempts = 0;

            String where = "blood_glucose_sync_status.glucose_measurement_id =? "
                    + "AND blood_glucose_sync_status.destination =? ";

            String[] whereArgs = new String[]{Long.toString(glucoseMeasurement.id), Integer.toString(destination)};

            // When no row exists for the pair, status and attempts stay 0, so the first call
            // writes status 0 with one attempt.
            try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = getInt(cursor, "sync_status", 0);
                    attempts = getInt(cursor, "sync_attempts", 0);
                }
            }

            ContentValues values = new ContentValues();

            put(values, "glucose_measurement_id", glucoseMeasurement.id);
            put(values, "destination", destination);

            // At five or more attempts the status is set to 0 and sync_attempts is left out of the
            // values; below that the stored status is kept and the count rises by one. Stored
            // attempts 4 becomes 5; the next call finds 5 and writes status 0.
            if (attempts >= 5) {
                put(values, "sync_status", 0);
            } else {
                put(values, "sync_status", status);
                attempts++;
                put(values, "sync_attempts", attempts);
            }

            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert BG sync statuses");
        }
    }

    /**
     * Overwrites every mapped column of the row whose _ID equals the measurement's id.
     */
    public static void updateMeasurement(Context context, GlucoseMeasurement glucoseMeasurement) {
        Uri uri = measurementsUri(glucoseMeasurement.getUserId());
        String where = BaseColumns._ID + "=?";
        String[] whereArgs = {Long.toString(glucoseMeasurement.id)};
        context.getContentResolver().update(uri, toContentValues(glucoseMeasurement), where, whereArgs);
    }
}
