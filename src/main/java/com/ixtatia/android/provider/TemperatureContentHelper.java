/*
 * Reads and writes a user's temperature measurements and their per-destination sync status rows
 * through a content provider, and keeps each user's last sync time in shared preferences. Every
 * URI is built under users/<userId>, and the queries on the sync status URI also name measurement
 * columns such as measure_date and temperature, so many reads filter on sync_status and
 * destination while returning measurement data. Multi-row writes are grouped into
 * ContentProviderOperation batches. Inserting measurements runs the measurement batch first, then
 * builds a second batch of status rows from the returned row ids, so the two batches must run in
 * that order. The list readers turn rows into measurements, summaries or dates and close the
 * cursor themselves.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ChangeOperationBuilder;
import com.ixtatia.android.utils.HelperUtils;
import unnamed.Logger;
import unnamed.SyncStatusOperationBuilder;
import unnamed.TemperatureDescription;
import unnamed.TemperatureMeasurement;
import unnamed.TemperatureOperations;
import unnamed.TemperatureRange;
import unnamed.TemperatureSummary;

/**
 * Declared abstract and holding only static members, so callers use it through the class and never
 * create an instance.
 */
public abstract class TemperatureContentHelper {

    /**
     * Projection for getLatestMeasurement: only the reading and its date are requested from the
     * sync status URI.
     */
    private static final String[] temperatureDateColumns = {
            "temperature",
            "measure_date"
    };

    /**
     * Projection for getMeasurementsPage: the row id, date, source and reading, enough for a paged
     * list.
     */
    private static final String[] fullColumns = {
            "_id",
            "measure_date",
            "source",
            "temperature"
    };

    /**
     * Projection for getPendingDatesBetween, whose rows are read by readDates.
     */
    private static final String[] dateColumns = {
            "measure_date"
    };

    /**
     * Projection for the daily and monthly summaries; the "_count" alias is the column name
     * readSummary reads the row count from.
     */
    private static final String[] statsColumns = {
            "min(temperature)",
            "max(temperature)",
            "measure_date",
            "count ( * ) as _count"
    };

    /**
     * A null cursor gives an empty list; otherwise every row becomes a summary, and the cursor is
     * closed even if reading a row throws.
     */
    private static List<TemperatureSummary> readSummaries(Cursor cursor) {
        List<TemperatureSummary> summaries = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    summaries.add(readSummary(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return summaries;
    }

    /**
     * Rows whose measure_date reads as null are skipped, so the list can be shorter than the
     * cursor; a null or empty cursor gives an empty list.
     */
    private static List<Long> readDates(Cursor cursor) {
        List<Long> dates = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Long val = HelperUtils.getLong(cursor, "measure_date", null);
                        if (val != null) {
                            dates.add(val);
                        }
                    } while (cursor.moveToNext() && !cursor.isAfterLast());
                }
            } finally {
                cursor.close();
            }
        }
        return dates;
    }

    /**
     * Reads the current row only and does not move or close the cursor; columns with a numeric
     * default fall back to 0, while location, text fields and remote_id fall back to null.
     */
    private static TemperatureMeasurement readMeasurement(Cursor cursor) {
        TemperatureMeasurement measurement = new TemperatureMeasurement(
                HelperUtils.getLong(cursor, "user_id", 0L),
                HelperUtils.getLong(cursor, "measure_date", 0L),
                HelperUtils.getString(cursor, "device_id", null),
                HelperUtils.getDouble(cursor, "temperature", 0.0),
                HelperUtils.getDouble(cursor, "longitude", null),
                HelperUtils.getDouble(cursor, "latitude", null),
                HelperUtils.getInt(cursor, "source", 0),
                HelperUtils.getString(cursor, "timezone", null),
                HelperUtils.getString(cursor, "tag", null),
                HelperUtils.getString(cursor, "note", null),
                HelperUtils.getLong(cursor, "remote_id", null)
        );
        // The row id is set after construction because it is not a constructor argument;
        // updateMeasurement, deleteMeasurement and the sync status helpers all match on this
        // field.
        measurement._id = HelperUtils.getLong(cursor, "_id", 0L);
        return measurement;
    }

    /**
     * Same pattern as readSummaries: null gives an empty list, and the cursor is always closed.
     */
    private static List<TemperatureMeasurement> readMeasurements(Cursor cursor) {
        List<TemperatureMeasurement> measurements = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    measurements.add(readMeasurement(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return measurements;
    }

    /**
     * The key is per user, e.g. user 42 stores under "temperature_measurement_last_sync_time42";
     * apply() writes asynchronously.
     */
    public static void setLastSyncTime(Context context, long userId, long time) {
        preferences(context)
                .edit()
                .putLong("temperature_measurement_last_sync_time" + userId, time)
                .apply();
    }

    /**
     * Writes one status row for the measurement's row id, so the measurement must already hold its
     * _id from insertMeasurement or a read.
     */
    public static void insertSyncStatus(Context context, TemperatureMeasurement measurement, int status, int destination) {
        Uri statusUri = syncStatusUri(measurement.getUserId());
        ContentValues values = syncStatusValues(measurement._id, destination, status);
        context.getContentResolver().insert(statusUri, values);
    }

    /**
     * One insert per destination, all in a single batch; an empty destinations array sends an
     * empty batch, and a failure is logged rather than thrown to the caller.
     */
    public static void insertSyncStatuses(Context context, TemperatureMeasurement measurement, int status, int... destinations) {
        Uri statusUri = syncStatusUri(measurement.getUserId());
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (int destination : destinations) {
            ContentValues values = syncStatusValues(measurement._id, destination, status);
            ops.add(ContentProviderOperation.newInsert(statusUri).withValues(values).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.error(e, "Failed to inser Temperature sync status");
        }
    }

    /**
     * For each destination, the current status row is looked up first so its attempt count and
     * status can be carried forward into the new row.
     */
    public static void updateSyncStatuses(Context context, TemperatureMeasurement measurement, int... destinations) {
        Uri statusUri = syncStatusUri(measurement.getUserId());
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (int destination : destinations) {
            String selection =
                    "temperature_sync_status.temperature_measurement_id =? AND " +
                            "temperature_sync_status.destination =? ";
            String[] selectionArgs = new String[]{Long.toString(measurement._id), Integer.toString(destination)};
            // A missing status row leaves both values at 0, so the first write for a destination
            // has status 0 and one attempt.
            int attempts = 0;
            int originalStatus = 0;
            try (Cursor cursor = context.getContentResolver().query(statusUri, null, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    attempts = HelperUtils.getInt(cursor, "sync_attempts", 0);
                    originalStatus = HelperUtils.getInt(cursor, "sync_status", 0);
                }
            }

            ContentValues values = new ContentValues();
            HelperUtils.put(values, "temperature_measurement_id", measurement._id);
            HelperUtils.put(values, "destination", destination);
            // after five attempts the status is reset to 0 instead of counting further
            if (attempts >= 5) {
                HelperUtils.put(values, "sync_status", 0);
            } else {
                HelperUtils.put(values, "sync_status", originalStatus);
                HelperUtils.put(values, "sync_attempts", attempts + 1);
            }
            // The row is written as an insert carrying the measurement id and destination, not as
            // an update; the provider's handling of an existing row for that pair decides the
            // outcome.
            ops.add(ContentProviderOperation.newInsert(statusUri).withValues(values).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.error(e, "Failed to insert BG sync statuses");
        }
    }

    /**
     * Matches the row by _id; toValues carries no _id, so the id itself is never rewritten.
     */
    public static void updateMeasurement(Context context, TemperatureMeasurement measurement) {
        Uri measurementsUri = measurementsUri(measurement.getUserId());
        String selection = "_id=?";
        String[] selectionArgs = new String[] {Long.toString(measurement._id)};
        context.getContentResolver().update(measurementsUri, toValues(measurement), selection, selectionArgs);
    }

    /**
     * The provider returns the new row's URI, and its last segment is the row id, e.g.
     * ".../temperature_measurements/17" gives 17.
     */
    public static long insertMeasurement(Context context, TemperatureMeasurement measurement) {
        Uri measurementsUri = measurementsUri(measurement.getUserId());
        Uri uri = context.getContentResolver().insert(measurementsUri, toValues(measurement));
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Turns server change descriptions into measurement operations, applies inserts and updates
     * first, adds status rows for the resulting ids, and only then applies the deletes.
     */
    public static void applyMeasurementChanges(Context context, long userId, List<TemperatureDescription> changes) {
        TemperatureOperations measurementOperations = new TemperatureOperations();
        SyncStatusOperationBuilder statusOperations = new SyncStatusOperationBuilder();

        ChangeOperationBuilder<TemperatureMeasurement> changeBuilder = new ChangeOperationBuilder<>(measurementOperations);

        ArrayList<ContentProviderOperation> mainOps = new ArrayList<>();
        // Deletes are held back in their own batch so they run after the insert/update batch and
        // its status batch.
        ArrayList<ContentProviderOperation> delOps = new ArrayList<>();
        for (TemperatureDescription change : changes) {
            // An added reading that a row already holds by its server id (this phone's own upload)
            // is not added again.
            if ("added".equals(change.getAction()) && holdsRemoteId(context, userId, change.getMeasurement().getRemoteId())) continue;
            ContentProviderOperation op = changeBuilder.buildOperation(context, userId, change);
            if (op != null) {
                // The status row to delete is found through a measurement stored at the same date,
                // looked up now, before the delete batch runs; only the first match has its status
                // removed.
                if (op.isDelete()) {
                    delOps.add(op);
                    List<TemperatureMeasurement> measurements = getMeasurementsByDate(context, userId, change.getMeasurement().getDate());
                    if (measurements.size() >= 1) {
                        ContentProviderOperation statusOp = statusOperations.deleteFactory().createOperation(context, userId, measurements.get(0)._id);
                        if (statusOp != null) {
                            delOps.add(statusOp);
                        }
                    }
                } else if (op.isInsert() || op.isUpdate()) {
                    mainOps.add(op);
                }
            }
        }

        // All three batches share one try, so if the first batch fails the status batch and the
        // delete batch are not applied either.
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.ixtatia.android", mainOps);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (ContentProviderResult result : results) {
                // Each result's URI is expected to end in the measurement's row id, as with
                // insertMeasurement.
                long measurementId = Long.parseLong(result.uri.getLastPathSegment());
                ops.add(statusOperations.updateFactory().createOperation(context, userId, measurementId));
                // Source 0, 6 or 4 also gets status 1 rows for destinations 3 and 2; getSource
                // returns 0 when the row is not found, which takes this branch as well.
                int source = getSource(context, userId, measurementId);
                if (source == 0
                        || source == 6
                        || source == 4) {
                    Uri statusUri = syncStatusUri(userId);
                    ContentValues valuesLocal = syncStatusValues(measurementId, 3, 1);
                    ContentValues valuesFitness = syncStatusValues(measurementId, 2, 1);
                    ops.add(ContentProviderOperation.newInsert(statusUri).withValues(valuesLocal).build());
                    ops.add(ContentProviderOperation.newInsert(statusUri).withValues(valuesFitness).build());
                }
            }
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);

            context.getContentResolver().applyBatch("com.ixtatia.android", delOps);

        } catch (RemoteException | OperationApplicationException e) {
            Logger.error(e, "Failed to apply saturation measurements changes");
        }
    }

    /**
     * Example: user 42 gives <authority>/users/42/temperature_sync_status/daily; the "daily"
     * segment picks the provider endpoint that getDailySummaries reads.
     */
    public static Uri dailySyncStatusUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("temperature_sync_status")
                .appendPath("daily")
                .build();
    }

    /**
     * Builds <authority>/users/<userId>/temperature_measurements, the table URI that inserts,
     * updates, deletes and id or date lookups use.
     */
    public static Uri measurementsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("temperature_measurements")
                .build();
    }

    /**
     * Same as dailySyncStatusUri but ending in "monthly", read by getMonthlySummaries.
     */
    public static Uri monthlySyncStatusUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("temperature_sync_status")
                .appendPath("monthly")
                .build();
    }

    /**
     * The sync status URI; queries on it can select both status columns and measurement columns
     * such as measure_date, source and temperature.
     */
    public static Uri syncStatusUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("temperature_sync_status")
                .build();
    }

    /**
     * Builds exactly the same path as measurementsUri; getSource queries through it.
     */
    public static Uri sourceMeasurementsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("temperature_measurements")
                .build();
    }

    /**
     * The measurement and its status rows are removed by two separate deletes, not a batch, so a
     * failure between them can leave status rows for a missing measurement.
     */
    public static void deleteMeasurement(Context context, TemperatureMeasurement measurement) {
        Uri uri = measurementsUri(measurement.getUserId());
        String selection = "_id=?";
        String[] selectionArgs = new String[] { Long.toString(measurement._id) };
        context.getContentResolver().delete(uri, selection, selectionArgs);
        Uri statusUri = syncStatusUri(measurement.getUserId());
        String statusSelection = "temperature_measurement_id=?";
        String[] statusSelectionArgs = new String[] { Long.toString(measurement._id) };
        context.getContentResolver().delete(statusUri, statusSelection, statusSelectionArgs);
    }

    /**
     * Copies every stored field except _id, so the map serves both for inserting new rows and for
     * updating by _id.
     */
    public static ContentValues toValues(TemperatureMeasurement measurement) {
        ContentValues values = new ContentValues();

        HelperUtils.put(values, "user_id", measurement.getUserId());
        HelperUtils.put(values, "temperature", measurement.getTemperature());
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
     * The filter (sync_status | 3) = 3 holds when the status sets no bits other than the two
     * lowest, e.g. for non-negative values 0 to 3 pass and 4 does not; it is combined with
     * destination 0.
     */
    public static List<TemperatureSummary> getDailySummaries(Context context, long userId) {
        Uri statsUri = dailySyncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0";
        // readSummaries owns the returned cursor and closes it.
        Cursor cursor = context.getContentResolver().query(statsUri, statsColumns, selection, null, null);
        return readSummaries(cursor);
    }

    /**
     * Rows are sorted newest first and only the first is read, so the result is the most recent
     * matching reading, or null if none match.
     */
    public static TemperatureMeasurement getLatestMeasurement(Context context, long userId, boolean withManual) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0";
        String[] selectionArgs = null;
        // When withManual is false, only rows with source 6 or 4 are kept, passed as bound
        // arguments.
        if (!withManual) {
            selection += " AND (source=? OR source=?)";
            selectionArgs = new String[] {
                    Integer.toString(6),
                    Integer.toString(4)
            };
        }
        String sortOrder = "measure_date DESC";
        try (Cursor cursor = context.getContentResolver().query(query, temperatureDateColumns, selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readMeasurement(cursor);
            }
        }
        return null;
    }

    /**
     * Returns 0 when no time was ever stored for this user.
     */
    public static long getLastSyncTime(Context context, long userId) {
        return preferences(context).getLong("temperature_measurement_last_sync_time" + userId, 0);
    }

    /**
     * Returns null when no row has this id or the query gives no cursor.
     */
    public static TemperatureMeasurement getMeasurementById(Context context, long userId, long id) {
        Uri query = measurementsUri(userId);
        String selection = "_id=?";
        String[] selectionArgs = new String[] { Long.toString(id) };
        try (Cursor cursor = context.getContentResolver().query(query, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readMeasurement(cursor);
            }
        }
        return null;
    }

    /**
     * Matches measure_date exactly, so several readings with the same timestamp are all returned;
     * a null cursor gives an empty list.
     */
    public static List<TemperatureMeasurement> getMeasurementsByDate(Context context, long userId, long date) {
        Uri query = measurementsUri(userId);
        String selection = "measure_date=?";
        String[] selectionArgs = new String[] { Long.toString(date) };
        try (Cursor cursor = context.getContentResolver().query(query, null, selection, selectionArgs, null)) {
            if (cursor != null) {
               return readMeasurements(cursor);
            }
        }
        return new ArrayList<>();
    }

    /**
     * A null remote id never matches; otherwise the result is true if at least one row already
     * carries that server id.
     */
    private static boolean holdsRemoteId(Context context, long userId, Long remoteId) {
        if (remoteId == null) return false;
        try (Cursor cursor = context.getContentResolver().query(measurementsUri(userId), new String[]{"_id"}, "remote_id=?", new String[]{remoteId.toString()}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * The id is a long concatenated into the selection; the first row's source is returned, or 0
     * when no row matches.
     */
    private static int getSource(Context context, long userId, long id) {
        Uri query = sourceMeasurementsUri(userId);
        String[] projection = new String[] {"source"};
        String selection = "_id=" + id;
        try (Cursor cursor = context.getContentResolver().query(query, projection, selection, null, null)) {
            if (cursor.moveToFirst()) {
                return HelperUtils.getInt(cursor, "source", 0);
            }
        }
        return 0;
    }

    /**
     * Returns every measurement whose status row for the given destination has exactly the given
     * status, unlike the bitmask filter used by the other status queries.
     */
    public static List<TemperatureMeasurement> getMeasurementsByStatus(Context context, long userId, int destination, int status) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status =? AND " +
                "temperature_sync_status.destination =? ";
        String[] selectionArgs = new String[]{Integer.toString(status), Integer.toString(destination)};
        // The measurement's columns only: its "_id" and not the sync status row's, which the join
        // also names "_id".
        try (Cursor cursor = context.getContentResolver().query(query, new String[]{"temperature_measurements.*"}, selection, selectionArgs, null)) {
            return readMeasurements(cursor);
        }
    }

    /**
     * BETWEEN is inclusive at both ends, e.g. from 1000 to 2000 includes readings dated exactly
     * 1000 and 2000; dates come back in ascending order.
     */
    public static List<Long> getPendingDatesBetween(Context context, long userId, long from, long to) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0"
                + " AND  measure_date BETWEEN " + from + " AND " + to;
        String sortOrder = "measure_date ASC";
        try (Cursor cursor = context.getContentResolver().query(query, dateColumns, selection, null, sortOrder)) {
            return readDates(cursor);
        }
    }

    /**
     * A count without grouping yields one row even when nothing matches, so 0 is returned both
     * then and when the cursor is null.
     */
    public static int getPendingCount(Context context, long userId) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0";
        String[] columns = new String[]{"count (*) as _count"};
        try (Cursor cursor = context.getContentResolver().query(query, columns, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return HelperUtils.getInt(cursor, "_count", 0);
            }
        }
        return 0;
    }

    public static List<TemperatureMeasurement> getMeasurementsPage(Context context, long userId, int limit, int offset) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0";
        // Paging is appended to the sort order, e.g. limit 20 and offset 40 gives the 41st to 60th
        // most recent readings.
        String sortOrder = "measure_date DESC LIMIT " + limit + " OFFSET " + offset;
        try (Cursor cursor = context.getContentResolver().query(query, fullColumns, selection, null, sortOrder)) {
            return readMeasurements(cursor);
        }
    }

    /**
     * Uses the same inclusive date range as getPendingDatesBetween; an aggregate without grouping
     * returns one row, so when nothing matches min and max are SQL NULL and are read with a null
     * default.
     */
    public static TemperatureRange getMinMaxTemperature(Context context, long userId, long from, long to) {
        Uri query = syncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0"
                + " AND measure_date BETWEEN " + from + " AND " + to;
        String[] columns = new String[]{"min(temperature)", "max(temperature)"};
        try (Cursor cursor = context.getContentResolver().query(query, columns, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                Double min = HelperUtils.getDouble(cursor, "min(temperature)", null);
                Double max = HelperUtils.getDouble(cursor, "max(temperature)", null);
                return new TemperatureRange(min, max);
            }
        }
        return null;
    }

    /**
     * Same filter and projection as getDailySummaries, read from the monthly endpoint instead.
     */
    public static List<TemperatureSummary> getMonthlySummaries(Context context, long userId) {
        Uri statsUri = monthlySyncStatusUri(userId);
        String selection = "temperature_sync_status.sync_status | 3 = 3 AND destination = 0";
        Cursor cursor = context.getContentResolver().query(statsUri, statsColumns, selection, null, null);
        return readSummaries(cursor);
    }

    /**
     * Private per-app preferences file holding the last sync times of every user.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("temperature_measurements_sync_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a status row keyed by measurement id and destination; sync_attempts is not set here.
     */
    private static ContentValues syncStatusValues(long measurementId, int destination, int status) {
        ContentValues values = new ContentValues();
        HelperUtils.put(values, "temperature_measurement_id", measurementId);
        HelperUtils.put(values, "destination", destination);
        HelperUtils.put(values, "sync_status", status);
        return values;
    }

    /**
     * Batch-inserts the given measurements, then adds status rows for each new id in a second
     * batch; unlike applyMeasurementChanges there is no check for an existing remote id, so
     * repeated calls insert duplicates.
     */
    public static void insertMeasurements(Context context, long userId, List<TemperatureMeasurement> measurements) {
        TemperatureOperations measurementOperations = new TemperatureOperations();
        SyncStatusOperationBuilder statusOperations = new SyncStatusOperationBuilder();

        measurementsUri(userId);
        Uri statusUri = syncStatusUri(userId);

        ArrayList<ContentProviderOperation> mainOps = new ArrayList<>(measurements.size() + 1);
        for (TemperatureMeasurement measurement : measurements) {
            mainOps.add(measurementOperations.insertFactory().createOperation(context, userId, measurement));
        }

        try {
            // The second batch can only be built after this one returns, because it needs the ids
            // parsed from each result URI.
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.ixtatia.android", mainOps);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>(results.length + 1);
            for (ContentProviderResult result : results) {
                long measurementId = Long.parseLong(result.uri.getLastPathSegment());
                ops.add(statusOperations.updateFactory().createOperation(context, userId, measurementId));
                // As in applyMeasurementChanges, sources 0, 4 and 6 also get status 1 rows for
                // destinations 3 and 2.
                int source = getSource(context, userId, measurementId);
                if (source == 0
                        || source == 4
                        || source == 6) {
                    ContentValues valuesLocal = syncStatusValues(measurementId, 3, 1);
                    ContentValues valuesFitness = syncStatusValues(measurementId, 2, 1);
                    ops.add(ContentProviderOperation.newInsert(statusUri).withValues(valuesLocal).build());
                    ops.add(ContentProviderOperation.newInsert(statusUri).withValues(valuesFitness).build());
                }
            }
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // Failures are only logged at debug level; the caller gets no signal that the insert
            // failed.
            Logger.debug(e);
        }
    }

    /**
     * A stored time of 0 cannot be told apart from a missing one, so it also counts as never
     * synced.
     */
    public static boolean isNeverSynced(Context context, long userId) {
        return getLastSyncTime(context, userId) == 0;
    }

    /**
     * The date falls back to the current time when the column reads as null, while min, max and
     * count fall back to 0.
     */
    public static TemperatureSummary readSummary(Cursor cursor) {
        return new TemperatureSummary(
                HelperUtils.getLong(cursor, "measure_date", new Date().getTime()),
                HelperUtils.getDouble(cursor, "min(temperature)", 0.0),
                HelperUtils.getDouble(cursor, "max(temperature)", 0.0),
                HelperUtils.getInt(cursor, "_count", 0)
        );
    }
}
