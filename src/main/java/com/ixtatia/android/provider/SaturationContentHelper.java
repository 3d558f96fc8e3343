/*
 * Static helpers that read and write per-user saturation readings, and their per-destination sync
 * status rows, through the content resolver, under URIs of the form
 * users/<userId>/saturation_measurements and users/<userId>/saturation_sync_status. Writes go out
 * either as single resolver calls or as batches applied to the com.ixtatia.android authority, and
 * a batch that fails with a remote or operation error is only logged. Incoming changes and synced
 * readings are written in ordered steps: measurement inserts and updates first, then status rows
 * keyed by the ids those inserts return, then any deletes. Pending-work queries keep status rows
 * for destination 0 whose sync_status sets no bit above the lowest two. The last sync time per
 * user lives in a private shared preferences file.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeOperationBuilder;
import com.ixtatia.android.utils.HelperUtils;
import unnamed.SaturationMeasurementChangeDescriptor;
import unnamed.Logger;
import unnamed.SaturationMeasurement;
import unnamed.SaturationOperations;
import unnamed.SyncStatusOperations;

/**
 * Declared abstract and holding only static members, so it works as a namespace and cannot be
 * instantiated itself.
 */
public abstract class SaturationContentHelper {

    /**
     * Used where only row existence or local ids matter, as in holdsRemoteId and
     * getMeasurementIdsByDates.
     */
    private static final String[] ID_PROJECTION = new String[]{"_id"};

    /**
     * Used by the pending, max and min lookups; readMeasurement also asks for columns not listed
     * here, such as _id and source, so what it gets for those depends on how HelperUtils treats a
     * missing column.
     */
    private static final String[] SUMMARY_PROJECTION = new String[]{
            "saturation",
            "heart_rate",
            "measure_date"
    };

    /**
     * Projection for getPendingMeasurementsSorted; it includes _id and source, which the summary
     * projection lacks.
     */
    private static final String[] FULL_PROJECTION = new String[]{
            "_id",
            "measure_date",
            "source",
            "saturation",
            "heart_rate"
    };

    /**
     * Only the date column is needed by readDates.
     */
    private static final String[] DATE_PROJECTION = new String[]{"measure_date"};

    /**
     * The caller passes status before destination, while createSyncStatusValues takes destination
     * before status, so the two are swapped on purpose here.
     */
    public static void insertSyncStatus(Context context, SaturationMeasurement measurement, int status, int destination) {
        Uri uri = syncStatusUri(measurement.getUserId());
        ContentValues values = createSyncStatusValues(measurement._id, destination, status);
        context.getContentResolver().insert(uri, values);
    }

    /**
     * Builds one insert per destination and applies them as a single batch; an empty destinations
     * list yields an empty batch.
     */
    public static void insertSyncStatuses(Context context, SaturationMeasurement m, int status, int... destinations) {
        Uri uri = syncStatusUri(m.getUserId());
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int destination : destinations) {
            ContentValues values = createSyncStatusValues(m._id, destination, status);
            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert Spo2 sync statuses");
        }
    }

    /**
     * Every id gets the same destination and status; note the parameter order is destination then
     * status, unlike insertSyncStatus.
     */
    public static void applySyncStatuses(Context context, long userId, List<Long> ids, int destination, int status) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(ids.size());
        Uri uri = syncStatusUri(userId);
        for (Long id : ids) {
            ContentValues values = createSyncStatusValues(id, destination, status);
            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (OperationApplicationException | RemoteException e) {
            Logger.e(e, "Failed to apply batch update of sync statuses");
        }
    }

    /**
     * For each destination, reads the current status row and writes it back with the attempt count
     * bumped, all as one batch. Example: a row with sync_attempts 2 and sync_status 1 is written
     * as attempts 3, status 1.
     */
    public static void updateSyncStatusAttempts(Context context, SaturationMeasurement measurement, int... destinations) {
        Uri uri = syncStatusUri(measurement.getUserId());
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int destination : destinations) {
            int initialSyncStatus = 0;
            int existingAttemptsCount = 0;
            String[] selectionArgs = new String[]{Long.toString(measurement._id), Integer.toString(destination)};
            // When no row matches, status and attempts stay 0, so the first call writes attempts 1
            // with status 0.
            try(Cursor c = context.getContentResolver().query(uri, null,
                    "saturation_sync_status.saturation_measurement_id =? AND saturation_sync_status.destination =? ",
                    selectionArgs, null)) {
                if (c != null && c.moveToFirst()) {
                    existingAttemptsCount = HelperUtils.getInt(c, "sync_attempts", 0);
                    initialSyncStatus = HelperUtils.getInt(c, "sync_status", 0);
                }
            }

            ContentValues values = new ContentValues();
            HelperUtils.put(values, "saturation_measurement_id", measurement._id);
            HelperUtils.put(values, "destination", destination);
            // At 5 or more attempts the status is reset to 0 and sync_attempts is left out of the
            // values. Example: attempts 4 is written as 5; the next call sees 5 and resets the
            // status instead.
            if (existingAttemptsCount >= 5) {
                HelperUtils.put(values, "sync_status", 0);
            } else {
                HelperUtils.put(values, "sync_status", initialSyncStatus);
                HelperUtils.put(values, "sync_attempts", existingAttemptsCount + 1);
            }

            // Written as an insert; whether it replaces the existing row for this measurement and
            // destination is up to the provider's conflict handling.
            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert BG sync statuses");
        }

    }

    /**
     * Rewrites the columns toContentValues sets, matched on the row's local _id rather than its
     * remote id.
     */
    public static void updateMeasurement(Context context, SaturationMeasurement measurement) {
        Uri uri = measurementsUri(measurement.getUserId());
        String[] selectionArgs = new String[]{ Long.toString(measurement._id)};
        context.getContentResolver().update(uri, toContentValues(measurement),
                "_id=?", selectionArgs);
    }

    /**
     * The new row id is read from the last segment of the returned URI, e.g.
     * .../saturation_measurements/17 gives 17.
     */
    public static long insertMeasurement(Context context, SaturationMeasurement measurement) {
        Uri uri = measurementsUri(measurement.getUserId());
        return Long.parseLong(context.getContentResolver().insert(uri, toContentValues(measurement)).getLastPathSegment());
    }

    /**
     * Turns change descriptors into provider operations and applies them in three batches: inserts
     * and updates, then the status rows for their results, then deletes together with their status
     * deletes.
     */
    public static void applyMeasurementChanges(Context context, long userId, List<SaturationMeasurementChangeDescriptor> items) {
        SaturationOperations operations = new SaturationOperations();
        SyncStatusOperations syncStatusOperations = new SyncStatusOperations();

        ChangeOperationBuilder<SaturationMeasurement> operationBuilder = new ChangeOperationBuilder<>(operations);

        // Deletes are collected apart and applied after the inserts, updates and their sync statuses
        ArrayList<ContentProviderOperation> changeOperations = new ArrayList<>();
        ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();
        for (SaturationMeasurementChangeDescriptor item : items) {
            // An added reading that a row already holds by its server id (this phone's own upload)
            // is not added again.
            if ("added".equals(item.getAction()) && holdsRemoteId(context, userId, item.getMeasurement().getRemoteId())) continue;
            // The builder may return null for an item, which is then skipped.
            ContentProviderOperation operation = operationBuilder.buildOperation(context, userId, item);
            if (operation != null) {
                if(operation.isDelete()){
                    deleteOperations.add(operation);
                    SaturationMeasurement m = item.getMeasurement();
                    // The status delete is keyed by the first measurement found with the deleted
                    // reading's date; with no match only the measurement delete is queued.
                    List<SaturationMeasurement> mList = getMeasurementsByDate(context, userId, m.getDate());
                    if (mList.size() >= 1){
                        ContentProviderOperation contentProviderOperation = syncStatusOperations.deleteFactory().createOperation(context, userId, mList.get(0)._id);
                        if (contentProviderOperation != null)
                            deleteOperations.add(contentProviderOperation);
                    }
                } else if (operation.isInsert() || operation.isUpdate()) {
                    changeOperations.add(operation);
                }
            }
        }

        try {
            // Results come back in the same order as changeOperations, one per operation.
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.ixtatia.android", changeOperations);
            ArrayList<ContentProviderOperation> statusOperations = new ArrayList<>();
            for (ContentProviderResult result : results) {
                // The measurement id is taken from the last segment of each result's URI, so every
                // result here is expected to carry a URI.
                long measurementId = Long.parseLong(result.uri.getLastPathSegment());
                statusOperations.add(syncStatusOperations.insertFactory().createOperation(context, userId, measurementId));
                // The source is read back from the stored row. Sources 0, 6 and 4 get two more
                // status rows, for destinations 3 and 2, each with status 1, besides the factory's
                // own row.
                int source = getSourceOfMeasurement(context, userId, measurementId);
                if (source == 0 || source == 6 || source == 4) {
                    Uri uri = syncStatusUri(userId);
                    statusOperations.add(ContentProviderOperation.newInsert(uri)
                            .withValues(createSyncStatusValues(measurementId, 3, 1))
                            .build());
                    statusOperations.add(ContentProviderOperation.newInsert(uri)
                            .withValues(createSyncStatusValues(measurementId, 2, 1))
                            .build());

                }
            }

            // Status rows are applied only after the change batch, because they need its returned
            // ids; deletes run last. If an earlier batch throws, the later ones are not applied.
            context.getContentResolver().applyBatch("com.ixtatia.android", statusOperations);

            context.getContentResolver().applyBatch("com.ixtatia.android", deleteOperations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to apply saturation measurements changes");
        }
    }

    /**
     * Example: user 42 gives <authority>/users/42/saturation_measurements.
     */
    public static Uri measurementsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("saturation_measurements").build();
    }

    /**
     * Example: user 42 gives <authority>/users/42/saturation_sync_status; most queries in this
     * class go through this URI.
     */
    public static Uri syncStatusUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("saturation_sync_status").build();
    }

    /**
     * Status rows are deleted before the measurement row, both matched by the same local _id.
     */
    public static void deleteMeasurement(Context context, SaturationMeasurement measurement) {
        String[] selectionArgs = new String[]{Long.toString(measurement._id)};
        Uri uri = syncStatusUri(measurement.getUserId());
        context.getContentResolver().delete(uri, "saturation_measurement_id=?", selectionArgs);

        final Uri measurementUri = measurementsUri(measurement.getUserId());
        context.getContentResolver().delete(measurementUri, "_id=?", selectionArgs);
    }

    /**
     * _id is not set, so an insert gets a fresh row id and an update never touches the key.
     */
    public static ContentValues toContentValues(final SaturationMeasurement measurement) {
        ContentValues values = new ContentValues();
        HelperUtils.put(values, "user_id", measurement.getUserId());
        HelperUtils.put(values, "saturation", measurement.getSaturation());
        HelperUtils.put(values, "heart_rate", measurement.getHeartRate());
        HelperUtils.put(values, "measure_date", measurement.getDate());
        HelperUtils.put(values, "device_id", measurement.getDeviceId());
        HelperUtils.put(values, "timezone", measurement.getTimezone());
        HelperUtils.put(values, "source", measurement.getSource());
        HelperUtils.put(values, "longitude", measurement.getLongitude());
        HelperUtils.put(values, "latitude", measurement.getLatitude());
        HelperUtils.put(values, "tag", measurement.getTag());
        HelperUtils.put(values, "note", measurement.getNote());
        HelperUtils.put(values, "remote_id", measurement.getRemoteId());

        return values;
    }

    /**
     * Returns the newest pending reading for destination 0, or null. When includeTemperature is
     * false, only sources 6 and 4 are kept.
     */
    public static SaturationMeasurement findPendingMeasurement(Context context, long userId, boolean includeTemperature) {
        Uri uri = syncStatusUri(userId);
        // x | 3 = 3 holds only when x has no bit above the lowest two: status 1 gives 1|3 = 3 and
        // matches, while status 4 gives 4|3 = 7 and does not.
        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";
        String[] whereArgs = null;
        if (!includeTemperature) {
            where += " AND (source=? OR source=?)";
            whereArgs = new String[]{Integer.toString(6), Integer.toString(4)};
        }
        try(Cursor c = context.getContentResolver().query(uri, SUMMARY_PROJECTION, where, whereArgs, "measure_date DESC")) {
            if (c != null && c.moveToFirst()) {
                return readMeasurement(c);
            }
        }
        return null;
    }

    /**
     * The key carries the user id, e.g. user 42 reads saturation_measurement_last_sync_time42; a
     * missing key reads as 0.
     */
    public static long getLastSyncTime(Context context, long userId) {
        SharedPreferences p = getSyncPreferences(context);
        return p.getLong("saturation_measurement_last_sync_time" + userId, 0);
    }

    /**
     * Returns the pending reading in [from, to] with the highest saturation, ties broken by heart
     * rate, or null. BETWEEN includes both ends, and the bounds are joined into the SQL as
     * numbers.
     */
    public static SaturationMeasurement getMaxSaturationMeasurement(Context context, long userId, long from, long to) {
        Uri uri = syncStatusUri(userId);

        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";
        String[] whereArgs = null;
        where += " AND measure_date BETWEEN " + from + " AND " + to;

        // LIMIT 1 rides on the sort string, so it takes effect only where the provider appends the
        // sort order to the end of its SQL.
        String sortOrder = "saturation DESC, heart_rate DESC LIMIT 1";

        try (Cursor c = context.getContentResolver().query(uri, SUMMARY_PROJECTION, where, whereArgs, sortOrder)) {
            if (c != null && c.moveToFirst()) {
                return readMeasurement(c);
            }
        }
        return null;
    }

    /**
     * Matches measure_date exactly and returns every column through readMeasurements, which closes
     * the cursor.
     */
    public static List<SaturationMeasurement> getMeasurementsByDate(Context context, long userId , long date){
        Uri uri = syncStatusUri(userId);

        String where = "measure_date=?";

        String[] whereArgs = new String[]{Long.toString(date)};

        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, null)) {
            return readMeasurements(cursor);
        }
    }

    /**
     * A null remote id returns false without querying; otherwise any row with that remote_id
     * counts as a match.
     */
    private static boolean holdsRemoteId(Context context, long userId, Long remoteId) {
        if (remoteId == null) return false;
        try (Cursor cursor = context.getContentResolver().query(measurementsUri(userId), ID_PROJECTION, "remote_id=?", new String[]{remoteId.toString()}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * Returns 0 when no row has the id; the id is placed into the selection as a number rather
     * than as an argument.
     */
    private static int getSourceOfMeasurement(Context context, long userId, long id) {
        Uri requestUri = measurementsUri(userId);
        String[] projection = { "source" };
        String selection = "_id = " + id;

        try(Cursor cursor = context.getContentResolver().query(requestUri, projection, selection, null, null)) {
            if (cursor.moveToFirst()) {
                return HelperUtils.getInt(cursor, "source", 0);
            }
        }
        return 0;
    }

    /** Returns list of measurements with specified status and destination, ordered by time in descending order. */
    public static List<SaturationMeasurement> getMeasurementsByStatus(Context context, long userId, int destination, int status) {
        Uri uri = syncStatusUri(userId);
        // Matches the status by exact equality, unlike the bitwise pending filter used elsewhere.
        String where = "saturation_sync_status.sync_status =? AND saturation_sync_status.destination =? " ;
        String[] whereArgs = new String[] {Integer.toString(status), Integer.toString(destination)};
        String orderBy = "measure_date DESC";

        try (Cursor cursor = context.getContentResolver().query(uri, null, where, whereArgs, orderBy)) {
            return readMeasurements(cursor);
        }
    }

    /**
     * Counts pending status rows for destination 0 with a single aggregate column; returns 0 when
     * the cursor is null or empty.
     */
    public static int countPendingMeasurements(Context context, long userId) {
        Uri uri = syncStatusUri(userId);

        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";
        String[] whereArgs = null;

        // The alias lets the count be read back by name.
        final String countColumnName = "_count";
        final String[] saturationCountColumns = new String[]{"count (*) as " + countColumnName};

        try(Cursor cursor = context.getContentResolver().query(uri, saturationCountColumns, where, whereArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return HelperUtils.getInt(cursor, countColumnName, 0);
            }
        }
        return 0;
    }

    /**
     * Example: dates [100, 200] give measure_date IN (100,200); the matching local ids come back
     * through readIds.
     */
    public static List<Long> getMeasurementIdsByDates(Context context, long userId, List<Long> dates){
        Uri uri = measurementsUri(userId);
        String where = "measure_date IN (" + TextUtils.join(",", dates) + ")";

        try (Cursor cursor = context.getContentResolver().query(uri, ID_PROJECTION, where, null, null)) {
            return readIds(cursor);
        }
    }

    /**
     * The sort string is passed straight to the provider; null leaves the order to the provider.
     */
    public static List<SaturationMeasurement> getPendingMeasurementsSorted(Context context, long userId, String sort) {
        Uri uri = syncStatusUri(userId);

        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";

        try (Cursor cursor = context.getContentResolver().query(uri, FULL_PROJECTION, where, null, sort)) {
            return readMeasurements(cursor);
        }
    }

    /**
     * Returns dates of pending measurements, between #from and #to.
     *
     * @param userId user id
     * @param from beginning of the range
     * @param to end of the range
     * @return dates in specified range, in ascending order
     */
    public static List<Long> getPendingDatesInRange(Context context, long userId, long from, long to) {
        Uri uri = syncStatusUri(userId);

        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";
        where += " AND  measure_date BETWEEN " + from + " AND " + to;

        // Null dates are dropped by readDates, so the list can be shorter than the matching rows.
        try (Cursor cursor = context.getContentResolver().query(uri, DATE_PROJECTION, where, null, "measure_date ASC")) {
            return readDates(cursor);
        }
    }

    /**
     * Mirror of getMaxSaturationMeasurement: the lowest saturation in [from, to], ties broken by
     * the lower heart rate, with LIMIT 1 carried in the sort string.
     */
    public static SaturationMeasurement getMinSaturationMeasurement(Context context, long userId, long from, long to) {
        Uri uri = syncStatusUri(userId);

        final String PENDING_STATUS = "saturation_sync_status.sync_status | 3 = 3";
        String where = PENDING_STATUS + " AND destination = 0";
        where += " AND measure_date BETWEEN " + from + " AND " + to;
        String min = " LIMIT 1";

        String order = "saturation ASC, heart_rate ASC";

        String sortOrder = order + min;
        try (Cursor cursor = context.getContentResolver().query(uri, SUMMARY_PROJECTION, where, null, sortOrder)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readMeasurement(cursor);
            }
        }
        return null;
    }

    /**
     * Every user's last sync time shares this one private preferences file.
     */
    private static SharedPreferences getSyncPreferences(Context context) {
        return context.getSharedPreferences("saturation_measurements_sync_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Sized for exactly three values; sync_attempts is not set here, so it is left to the
     * provider's default.
     */
    private static ContentValues createSyncStatusValues(long measurementId, int destination, int status) {
        ContentValues values = new ContentValues(3);
        HelperUtils.put(values, "saturation_measurement_id", measurementId);
        HelperUtils.put(values, "destination", destination);
        HelperUtils.put(values, "sync_status", status);
        return values;
    }

    /**
     * Inserts every reading, then adds status rows for each returned id, with the same source rule
     * as applyMeasurementChanges; a failure is logged at debug level only.
     */
    public static void syncMeasurements(Context context, long userId, final List<SaturationMeasurement> measurements) {
        SaturationOperations operations = new SaturationOperations();
        SyncStatusOperations syncStatusOperations = new SyncStatusOperations();

        ArrayList<ContentProviderOperation> changeOperations = new ArrayList<>(measurements.size() + 1);
        for (SaturationMeasurement measurement : measurements) {
            // Each reading becomes an insert, whatever its local _id holds.
            changeOperations.add(operations.insertFactory().createOperation(context, userId, measurement));
        }

        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.ixtatia.android", changeOperations);
            ArrayList<ContentProviderOperation> statusOperations = new ArrayList<>(results.length + 1);
            for (ContentProviderResult result : results) {
                long measurementId = Long.parseLong(result.uri.getLastPathSegment());
                statusOperations.add(syncStatusOperations.insertFactory().createOperation(context, userId, measurementId));
                int source = getSourceOfMeasurement(context, userId, measurementId);
                if (source == 0 || source == 6 || source == 4) {
                    Uri uri = syncStatusUri(userId);
                    statusOperations.add(ContentProviderOperation.newInsert(uri)
                            .withValues(createSyncStatusValues(measurementId, 3, 1))
                            .build());
                    statusOperations.add(ContentProviderOperation.newInsert(uri)
                            .withValues(createSyncStatusValues(measurementId, 2, 1))
                            .build());
                }
            }

            context.getContentResolver().applyBatch("com.ixtatia.android", statusOperations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.d(e);
        }
    }

    /**
     * A stored sync time of 0 also counts as never synced, since it equals the default.
     */
    public static boolean isNeverSynced(Context context, long userId) {
        return getLastSyncTime(context, userId) == 0;
    }

    /**
     * Collects measure_date from each row in order and closes the cursor itself; a null cursor
     * yields an empty list.
     */
    private static List<Long> readDates(Cursor cursor){
        List<Long> list = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // moveToFirst is needed before the do-while so that the first row is read; an
                    // empty cursor skips the loop.
                    do {
                        Long date = HelperUtils.getLong(cursor, "measure_date", null);
                        if (date != null)
                            list.add(date);
                    } while (cursor.moveToNext() && !cursor.isAfterLast());
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The cursor starts before the first row, so moveToNext visits every row; a row without an _id
     * adds 0.
     */
    private static List<Long> readIds(Cursor cursor) {
        List<Long> list = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(HelperUtils.getLong(cursor, "_id", 0L));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Builds a measurement from the current row, with the given defaults standing in for absent
     * values: 0 for user, date, saturation and source, and null for the optional fields.
     */
    private static SaturationMeasurement readMeasurement(Cursor c) {
        SaturationMeasurement result = new SaturationMeasurement(
                HelperUtils.getLong(c, "user_id", 0L),
                HelperUtils.getLong(c, "measure_date", 0L),
                HelperUtils.getString(c, "device_id", null),
                HelperUtils.getDouble(c, "saturation", 0.0d),
                HelperUtils.getInt(c, "heart_rate", null),
                HelperUtils.getDouble(c, "longitude", null),
                HelperUtils.getDouble(c, "latitude", null),
                HelperUtils.getInt(c, "source", 0),
                HelperUtils.getString(c, "timezone", null),
                HelperUtils.getString(c, "tag", null),
                HelperUtils.getString(c, "note", null),
                HelperUtils.getLong(c, "remote_id", null)
        );
        // The local _id is not a constructor argument, so it is set afterwards.
        result._id = HelperUtils.getLong(c, "_id", 0L);
        return result;
    }

    /**
     * Maps every row through readMeasurement and closes the cursor; a null cursor yields an empty
     * list.
     */
    private static List<SaturationMeasurement> readMeasurements(Cursor cursor) {
        List<SaturationMeasurement> list = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(readMeasurement(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * apply() writes asynchronously, so a read made right after this goes through the same
     * preferences object, which already holds the new value.
     */
    public static void saveLastSyncTime(Context context, long userId, long syncTime) {
        SharedPreferences p = getSyncPreferences(context);
        p.edit().putLong("saturation_measurement_last_sync_time" + userId, syncTime).apply();
    }
}
