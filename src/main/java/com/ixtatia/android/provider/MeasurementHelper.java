/*
 * Static helpers that turn blood pressure and weight measurements into provider rows under
 * users/<id>/measurements and users/<id>/weight_measurements, read them back, and keep each row's
 * sync_status bits for the background sync. Local writes set bit 1 and request a sync. A delete
 * either marks the row 4 so the sync can remove it remotely, or removes a row the server never
 * had. Server data comes back as a single ContentProvider batch built by
 * MeasurementOperationsFactory. The last sync time is kept per kind and user in shared
 * preferences, where 0 means a full sync is needed. The nested BloodPressure and Weight classes
 * bind the shared private helpers to their own URI, columns and operations provider.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor;
import com.ixtatia.android.datamodel.WeightMeasurement;
import com.ixtatia.android.provider.changes.factory.MeasurementOperationsFactory;
import com.ixtatia.android.provider.changes.factory.operations.BpOperationsProvider;
import com.ixtatia.android.provider.changes.factory.operations.OperationsProvider;
import com.ixtatia.android.provider.changes.factory.operations.WeightOperationsProvider;
import com.ixtatia.android.utils.HelperUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BPMeasurementWithAnnotation;
import unnamed.BloodPressureDataSource;
import unnamed.MeasurementAnnotation;
import unnamed.MeasurementSyncState;

/**
 * Reads and writes the blood pressure and weight measurements of a user through the content
 * provider.
 */
public abstract class MeasurementHelper {

    private static Uri userUri(long userId, String path) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId))
                .appendPath(path).build();
    }

    /**
     * A NULL column becomes a null Date rather than a Date at epoch 0.
     */
    private static Date readDate(Cursor cursor, String column) {
        Long millis = HelperUtils.getLong(cursor, column, null);
        return millis != null ? new Date(millis) : null;
    }

    // A row's sync_status holds what MeasurementsRequestHandler still has to send: bit 1
    // an upload, 4 a removal. The last sync time is kept per user and kind in shared preferences.
    private static final String SYNC_PREFS = "com.ixtatia.android.measurements_sync";

    /** Uploads the user's unsent measurements and downloads the server's, in the background. */
    public static void requestMeasurementsSync(Context context, long userId) {
        // Blood pressure and weight changes both go through this one call, so there is a single
        // sync request for either kind.
        BloodPressureDataSource.requestSync(context, userId);
    }

    /**
     * The key is the kind prefix followed by the user id; "bp_last_sync_" and 7 give
     * "bp_last_sync_7". A key never saved reads as 0, which needsFullSync treats as a full sync
     * being needed.
     */
    private static long lastSyncTime(Context context, String kind, long userId) {
        return context.getSharedPreferences(SYNC_PREFS, Context.MODE_PRIVATE).getLong(kind + userId, 0L);
    }

    private static void saveLastSyncTime(Context context, String kind, long userId, long time) {
        context.getSharedPreferences(SYNC_PREFS, Context.MODE_PRIVATE).edit().putLong(kind + userId, time).apply();
    }

    /**
     * A null projection returns every column. The caller owns the returned cursor and must close
     * it.
     */
    private static Cursor queryByStatus(Context context, Uri uri, String selection, int status) {
        return context.getContentResolver().query(uri, null, selection, new String[]{Integer.toString(status)}, null);
    }

    /**
     * Marks the row taken at measureDate for removal (4). A row never sent (bit 1 set, no remote_id)
     * becomes 5, which deleteUnsent removes here without asking the server; for a sent one a sync is asked for.
     */
    private static void markRemoval(Context context, long userId, Uri uri, long measureDate) {
        // Both updates match on the same measure_date, and their conditions are complementary, so
        // each row is changed once. A row with status 1 and no remote_id becomes 5. A row with
        // status 0, a NULL status, or a remote_id becomes 4.
        String[] args = {Long.toString(measureDate)};
        ContentValues unsent = new ContentValues();
        // Status 5 keeps bit 1 set, so getUnsyncedMeasurements still returns such a row until
        // deleteUnsent removes it.
        unsent.put("sync_status", 5);
        context.getContentResolver().update(uri, unsent,
                "measure_date = ? AND (sync_status & 1) = 1 AND remote_id IS NULL", args);
        ContentValues sent = new ContentValues();
        sent.put("sync_status", 4);
        // A sync is requested only when at least one row became 4. Rows turned into 5 need no call
        // to the server.
        if (context.getContentResolver().update(uri, sent,
                "measure_date = ? AND (sync_status IS NULL OR (sync_status & 1) = 0 OR remote_id IS NOT NULL)", args) > 0) {
            requestMeasurementsSync(context, userId);
        }
    }

    private static void deleteUnsent(Context context, Uri uri) {
        // Only the exact status 5 matches. Rows marked 4 stay until the sync handles them.
        context.getContentResolver().delete(uri, "sync_status = ?", new String[]{"5"});
    }

    private static int countUnsynced(Context context, Uri uri) {
        // Any non-zero status counts, so rows with 4 and 5 are counted as unsynced too. A NULL
        // status is not counted, because NULL <> 0 is not true. A null cursor counts as 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, "sync_status <> 0", null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /**
     * Each state is one separate update matched by _id, so the updates are not applied as one
     * unit.
     */
    private static void updateSyncStates(Context context, Uri uri, List<MeasurementSyncState> states) {
        for (MeasurementSyncState state : states) {
            ContentValues values = new ContentValues();
            values.put("sync_status", state.getFlags());
            // remote_id is written only when the state carries one, so a null never clears a
            // remote id already stored.
            if (state.getRemoteId() != null) {
                values.put("remote_id", state.getRemoteId());
            }
            context.getContentResolver().update(uri, values, "_id = ?", new String[]{Long.toString(state.getId())});
        }
    }

    /**
     * One delete per id, with no batch. An id with no matching row is passed over without error.
     */
    private static void deleteRows(Context context, Uri uri, List<Long> ids) {
        for (Long id : ids) {
            context.getContentResolver().delete(uri, "_id = ?", new String[]{Long.toString(id)});
        }
    }

    /** Applies the server's changes (added, updated, deleted) to the user's rows in one batch. */
    private static <T> void applyChanges(Context context, long userId, OperationsProvider<T> operations,
                                         List<? extends BaseMeasurementChangeDescriptor<T>> changes) {
        MeasurementOperationsFactory<T> factory = new MeasurementOperationsFactory<>(operations);
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        for (BaseMeasurementChangeDescriptor<T> change : changes) {
            // The factory may return null for a change; such changes are left out of the batch.
            ContentProviderOperation operation = factory.buildContentProviderOperation(userId, change);
            if (operation != null) {
                batch.add(operation);
            }
        }
        try {
            // An empty batch is still applied. Any failure, checked or not, is rethrown as
            // IllegalStateException, so callers see a single unchecked type.
            context.getContentResolver().applyBatch(ProviderUris.authorityUri.getAuthority(), batch);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot store the measurement changes", e);
        }
    }

    /** Stores the server's measurements as synced rows. */
    private static <T> void insertMeasurements(Context context, long userId, OperationsProvider<T> operations,
                                               List<T> measurements) {
        List<BaseMeasurementChangeDescriptor<T>> changes = new ArrayList<>();
        for (T measurement : measurements) {
            // Each measurement is wrapped as an "added" change in an anonymous subclass, so it
            // takes the same path through the factory as changes sent by the server.
            BaseMeasurementChangeDescriptor<T> change = new BaseMeasurementChangeDescriptor<T>() { };
            change.setAction("added");
            change.setMeasurement(measurement);
            changes.add(change);
        }
        applyChanges(context, userId, operations, changes);
    }

    /**
     * Binds the shared helpers to blood pressure rows at users/<id>/measurements.
     */
    public static abstract class BloodPressure {

        public static Uri buildMeasurementsUri(long userId) {
            return userUri(userId, "measurements");
        }

        /**
         * Same value as the removal bit that markRemoval writes.
         */
        public static final int DELETED_STATUS = 4;

        /** Marks the reading taken at measureDate for removal; see deleteUnsynced. */
        public static void markForDeletion(Context context, long userId, long measureDate) {
            markRemoval(context, userId, buildMeasurementsUri(userId), measureDate);
        }

        /** Removes the readings marked for removal that the server never had. */
        public static void deleteUnsynced(Context context, long userId) {
            deleteUnsent(context, buildMeasurementsUri(userId));
        }
        /**
         * Joined with the user id to form the preferences key for the last sync time.
         */
        private static final String SYNC_KIND = "bp_last_sync_";

        /**
         * The column for pulse is named "puls"; readMeasurement reads the same name, and the two
         * methods must change together.
         */
        public static ContentValues measurementToContentValues(BPMeasurement measurement) {
            ContentValues values = new ContentValues();
            HelperUtils.put(values, "user_id", measurement.userId);
            HelperUtils.put(values, "sync_status", measurement.syncStatus);
            HelperUtils.put(values, "sys", measurement.sys);
            HelperUtils.put(values, "dia", measurement.dia);
            HelperUtils.put(values, "puls", measurement.pulse);
            HelperUtils.put(values, "irregular_heart_beat", measurement.irregularHeartBeat);
            HelperUtils.put(values, "measure_date", measurement.measureDate);
            HelperUtils.put(values, "note", measurement.note);
            HelperUtils.put(values, "device_id", measurement.deviceId);
            HelperUtils.put(values, "timezone", measurement.timezone);
            HelperUtils.put(values, "latitude", measurement.latitude);
            HelperUtils.put(values, "longitude", measurement.longitude);
            HelperUtils.put(values, "tag", measurement.tag);
            HelperUtils.put(values, "source", measurement.source);
            HelperUtils.put(values, "error_status", measurement.errorStatus);
            HelperUtils.put(values, "remote_id", measurement.remoteId);
            HelperUtils.put(values, "weather", measurement.weather);
            HelperUtils.put(values, "temperature", measurement.temperature);
            HelperUtils.put(values, "aqi", measurement.aqi);
            return values;
        }

        /**
         * Stores the measurement under the user; with sync it is marked to upload and a sync is
         * requested.
         */
        public static BPMeasurement addMeasurement(Context context, long userId, BPMeasurement measurement, boolean sync) {
            // Changes and returns the same object. Status 1 is the upload bit, and 0 means the row
            // is stored only locally.
            measurement.userId = userId;
            measurement.syncStatus = sync ? 1 : 0;
            Uri row = context.getContentResolver().insert(buildMeasurementsUri(userId),
                    measurementToContentValues(measurement));
            // The new row id is taken from the last segment of the URI that insert returns.
            measurement._id = ContentUris.parseId(row);
            if (sync) {
                requestMeasurementsSync(context, userId);
            }
            return measurement;
        }

        /**
         * True when no time has been saved for the user, or when 0 was saved.
         */
        public static boolean needsFullSync(Context context, long userId) {
            return lastSyncTime(context, SYNC_KIND, userId) == 0L;
        }

        public static void saveLastSyncTime(Context context, long userId, long time) {
            MeasurementHelper.saveLastSyncTime(context, SYNC_KIND, userId, time);
        }

        public static void clearMeasurements(Context context, long userId) {
            // A null selection deletes every row under the user's URI, whether it was synced or
            // not.
            context.getContentResolver().delete(buildMeasurementsUri(userId), null, null);
        }

        public static void insertMeasurements(Context context, long userId, List<BPMeasurement> measurements) {
            MeasurementHelper.insertMeasurements(context, userId, new BpOperationsProvider(), measurements);
        }

        public static void applyChanges(Context context, long userId,
                                        List<? extends BaseMeasurementChangeDescriptor<BPMeasurement>> changes) {
            MeasurementHelper.applyChanges(context, userId, new BpOperationsProvider(), changes);
        }

        public static Cursor getUnsyncedMeasurements(Context context, long userId, String[] projection) {
            return context.getContentResolver().query(buildMeasurementsUri(userId), projection,
                    "(sync_status & 1) = 1", null, null);
        }

        public static Cursor getMeasurementsByStatus(Context context, long userId, int status) {
            // An exact match, so asking for 4 does not return rows with 5.
            return queryByStatus(context, buildMeasurementsUri(userId), "sync_status = ?", status);
        }

        public static int countUnsyncedMeasurements(Context context, long userId) {
            return countUnsynced(context, buildMeasurementsUri(userId));
        }

        public static BPMeasurement fromCursor(Cursor cursor) {
            return readMeasurement(cursor);
        }

        public static void updateSyncStates(Context context, long userId, List<MeasurementSyncState> states) {
            MeasurementHelper.updateSyncStates(context, buildMeasurementsUri(userId), states);
        }

        public static void deleteMeasurements(Context context, long userId, List<Long> ids) {
            deleteRows(context, buildMeasurementsUri(userId), ids);
        }

        /**
         * A page of the user's readings with their notes, newest first: up to limit readings taken
         * before the given time (all when it is null), of the given location tag when it is
         * positive; readings the user deleted are left out.
         */
        public static List<BPMeasurementWithAnnotation> getMeasurementsPage(Context context, long userId, int limit,
                                                                           Long before, int tag) {
            List<String> args = new ArrayList<>();
            // Rows with a NULL sync_status are also excluded, since NULL <> 4 is not true. The
            // column is qualified with "measurements." because this query joins annotations.
            StringBuilder selection = new StringBuilder("measurements.sync_status <> " + DELETED_STATUS);
            if (before != null) {
                selection.append(" AND measure_date < ?");
                args.add(before.toString());
            }
            // A tag of 0 or below applies no tag filter.
            if (tag > 0) {
                selection.append(" AND tag = ?");
                args.add(Integer.toString(tag));
            }
            // User 7 gives users/7/measurements/annotations.
            Uri uri = buildMeasurementsUri(userId).buildUpon().appendPath("annotations").build();
            List<BPMeasurementWithAnnotation> page = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"measurements.*", "annotation_id",
                            "content", "category", "date", "photo_uri", "photo_thumbnail_uri"}, selection.toString(),
                    args.toArray(new String[0]), "measure_date DESC LIMIT " + limit)) {
                while (cursor != null && cursor.moveToNext()) {
                    // Every reading gets an annotation object. Its fields are read with null
                    // defaults, so a reading with no annotation columns gets an annotation of
                    // nulls.
                    page.add(new BPMeasurementWithAnnotation(readMeasurement(cursor), new MeasurementAnnotation(
                            HelperUtils.getLong(cursor, "annotation_id", null), userId,
                            HelperUtils.getString(cursor, "content", null), HelperUtils.getString(cursor, "category", null),
                            HelperUtils.getLong(cursor, "date", null), HelperUtils.getString(cursor, "photo_uri", null),
                            HelperUtils.getString(cursor, "photo_thumbnail_uri", null))));
                }
            }
            return page;
        }

        public static BPMeasurement getLastMeasurement(Context context, long userId) {
            // Rows with a NULL status are excluded as well. Returns null when the user has no
            // matching row.
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null,
                    "sync_status != ?", new String[]{Integer.toString(DELETED_STATUS)}, "measure_date DESC")) {
                return cursor != null && cursor.moveToFirst() ? readMeasurement(cursor) : null;
            }
        }

        /**
         * The user's delete of the reading taken at measureDate: one the cloud holds is marked
         * DELETED_STATUS and a sync is requested, which deletes it in the cloud and then here; one
         * never sent is removed at once.
         */
        public static int deleteMeasurement(Context context, long userId, long measureDate) {
            String[] date = {Long.toString(measureDate)};
            ContentValues deleted = new ContentValues(1);
            deleted.put("sync_status", DELETED_STATUS);
            // Only readings the server holds, those with a remote_id, are marked. The delete below
            // matches only readings without one, so the two steps never touch the same row.
            int marked = context.getContentResolver().update(buildMeasurementsUri(userId), deleted,
                    "measure_date = ? AND remote_id IS NOT NULL", date);
            if (marked > 0) {
                requestMeasurementsSync(context, userId);
            }
            // The two counts are added together. Two readings at the same date, one sent and one
            // not, return 2.
            return marked + context.getContentResolver().delete(buildMeasurementsUri(userId),
                    "measure_date = ? AND remote_id IS NULL", date);
        }

        /**
         * Keeps a guest's reading taken on this user's cuff as a guest measurement named "Guest" (systolic,
         * diastolic and pulse in data1 to data3), apart from the user's own; returns its row id.
         */
        public static long saveVisitorMeasurement(Context context, long userId, BPMeasurement measurement) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("fullName", "Guest");
            values.put("deviceId", measurement.deviceId);
            values.put("data1", String.valueOf(measurement.sys));
            values.put("data2", String.valueOf(measurement.dia));
            values.put("data3", String.valueOf(measurement.pulse));
            // A null irregularHeartBeat is stored as false.
            values.put("irregularHb", Boolean.TRUE.equals(measurement.irregularHeartBeat));
            values.put("timezone", measurement.timezone);
            values.put("time", measurement.measureDate.getTime());
            // The row goes to the claim measurements URI, not to the user's measurements, so it
            // never appears in the user's own readings or their sync.
            return ContentUris.parseId(context.getContentResolver().insert(ClaimMeasurementDao.getClaimMeasurementsUri(userId), values));
        }

        /**
         * Reads the columns written by measurementToContentValues. Used by fromCursor and
         * getMeasurementsPage.
         */
        static BPMeasurement readMeasurement(Cursor cursor) {
            BPMeasurement measurement = new BPMeasurement();
            measurement._id = HelperUtils.getLong(cursor, "_id", null);
            measurement.userId = HelperUtils.getLong(cursor, "user_id", null);
            measurement.syncStatus = HelperUtils.getInt(cursor, "sync_status", null);
            measurement.sys = HelperUtils.getInt(cursor, "sys", null);
            measurement.dia = HelperUtils.getInt(cursor, "dia", null);
            measurement.pulse = HelperUtils.getInt(cursor, "puls", null);
            measurement.irregularHeartBeat = HelperUtils.getBoolean(cursor, "irregular_heart_beat", null);
            measurement.measureDate = readDate(cursor, "measure_date");
            measurement.note = HelperUtils.getString(cursor, "note", null);
            measurement.deviceId = HelperUtils.getString(cursor, "device_id", null);
            measurement.timezone = HelperUtils.getString(cursor, "timezone", null);
            measurement.latitude = HelperUtils.getDouble(cursor, "latitude", null);
            measurement.longitude = HelperUtils.getDouble(cursor, "longitude", null);
            measurement.tag = HelperUtils.getInt(cursor, "tag", null);
            measurement.source = HelperUtils.getInt(cursor, "source", null);
            measurement.errorStatus = HelperUtils.getInt(cursor, "error_status", null);
            measurement.remoteId = HelperUtils.getLong(cursor, "remote_id", null);
            measurement.weather = HelperUtils.getString(cursor, "weather", null);
            measurement.temperature = HelperUtils.getDouble(cursor, "temperature", null);
            measurement.aqi = HelperUtils.getDouble(cursor, "aqi", null);
            return measurement;
        }
    }

    /**
     * Binds the shared helpers to weight rows at users/<id>/weight_measurements.
     */
    public static abstract class Weight {

        public static Uri buildMeasurementsUri(long userId) {
            return userUri(userId, "weight_measurements");
        }

        /**
         * Same value as the removal bit that markRemoval writes.
         */
        public static final int DELETED_STATUS = 4;

        /** Marks the reading taken at measureDate for removal; see deleteUnsynced. */
        public static void markForDeletion(Context context, long userId, long measureDate) {
            markRemoval(context, userId, buildMeasurementsUri(userId), measureDate);
        }

        /** Removes the readings marked for removal that the server never had. */
        public static void deleteUnsynced(Context context, long userId) {
            deleteUnsent(context, buildMeasurementsUri(userId));
        }
        /**
         * Joined with the user id to form the preferences key for the last weight sync time.
         */
        private static final String SYNC_KIND = "weight_last_sync_";

        /**
         * Stores the measurement under the user; with sync it is marked to upload and a sync is
         * requested.
         */
        public static WeightMeasurement addMeasurement(Context context, long userId, WeightMeasurement measurement,
                                                       boolean sync) {
            measurement.userId = userId;
            // Status 1 is the upload bit, and 0 means the row is stored only locally. The row id
            // is then taken from the returned URI.
            measurement.syncStatus = sync ? 1 : 0;
            Uri row = context.getContentResolver().insert(buildMeasurementsUri(userId),
                    measurementToContentValues(measurement));
            measurement._id = ContentUris.parseId(row);
            if (sync) {
                requestMeasurementsSync(context, userId);
            }
            return measurement;
        }

        public static void requestWeightMeasurementsSync(Context context, long userId) {
            requestMeasurementsSync(context, userId);
        }

        public static boolean needsFullSync(Context context, long userId) {
            return lastSyncTime(context, SYNC_KIND, userId) == 0L;
        }

        /**
         * Returns 0 when no weight sync time has been saved for the user.
         */
        public static long getLastSyncTime(Context context, long userId) {
            return lastSyncTime(context, SYNC_KIND, userId);
        }

        public static void saveLastSyncTime(Context context, long userId, long time) {
            MeasurementHelper.saveLastSyncTime(context, SYNC_KIND, userId, time);
        }

        public static void clearMeasurements(Context context, long userId) {
            context.getContentResolver().delete(buildMeasurementsUri(userId), null, null);
        }

        public static void insertMeasurements(Context context, long userId, List<WeightMeasurement> measurements) {
            MeasurementHelper.insertMeasurements(context, userId, new WeightOperationsProvider(), measurements);
        }

        public static void applyChanges(Context context, long userId,
                                        List<? extends BaseMeasurementChangeDescriptor<WeightMeasurement>> changes) {
            MeasurementHelper.applyChanges(context, userId, new WeightOperationsProvider(), changes);
        }

        public static Cursor getUnsyncedMeasurements(Context context, long userId, String[] projection) {
            return context.getContentResolver().query(buildMeasurementsUri(userId), projection,
                    "(sync_status & 1) = 1", null, null);
        }

        public static Cursor getMeasurementsByStatus(Context context, long userId, int status) {
            return queryByStatus(context, buildMeasurementsUri(userId), "sync_status = ?", status);
        }

        public static int countUnsyncedMeasurements(Context context, long userId) {
            return countUnsynced(context, buildMeasurementsUri(userId));
        }

        public static WeightMeasurement fromCursor(Cursor cursor) {
            return readMeasurement(cursor);
        }

        public static void updateSyncStates(Context context, long userId, List<MeasurementSyncState> states) {
            MeasurementHelper.updateSyncStates(context, buildMeasurementsUri(userId), states);
        }

        public static void deleteMeasurements(Context context, long userId, List<Long> ids) {
            deleteRows(context, buildMeasurementsUri(userId), ids);
        }

        public static ContentValues measurementToContentValues(WeightMeasurement measurement) {
            ContentValues values = new ContentValues();
            HelperUtils.put(values, "user_id", measurement.userId);
            HelperUtils.put(values, "sync_status", measurement.syncStatus);
            HelperUtils.put(values, "weight", measurement.weight);
            HelperUtils.put(values, "height", measurement.height);
            HelperUtils.put(values, "fat", measurement.fat);
            HelperUtils.put(values, "water", measurement.water);
            HelperUtils.put(values, "muscle", measurement.muscle);
            HelperUtils.put(values, "bone", measurement.bone);
            HelperUtils.put(values, "measure_date", measurement.measureDate);
            HelperUtils.put(values, "note", measurement.note);
            HelperUtils.put(values, "device_id", measurement.deviceId);
            HelperUtils.put(values, "device_serial_number", measurement.deviceSerialNumber);
            HelperUtils.put(values, "source", measurement.source);
            HelperUtils.put(values, "member_name", measurement.memberName);
            HelperUtils.put(values, "visitor", measurement.visitor);
            HelperUtils.put(values, "timezone", measurement.timezone);
            // The measurement's attempts field is stored in the sync_attempts column.
            HelperUtils.put(values, "sync_attempts", measurement.attempts);
            HelperUtils.put(values, "firmware_version", measurement.firmwareVersion);
            HelperUtils.put(values, "remote_id", measurement.remoteId);
            return values;
        }

        static WeightMeasurement readMeasurement(Cursor cursor) {
            WeightMeasurement measurement = new WeightMeasurement();
            measurement._id = HelperUtils.getLong(cursor, "_id", null);
            measurement.userId = HelperUtils.getLong(cursor, "user_id", null);
            measurement.syncStatus = HelperUtils.getInt(cursor, "sync_status", null);
            measurement.weight = HelperUtils.getFloat(cursor, "weight", null);
            measurement.height = HelperUtils.getFloat(cursor, "height", null);
            measurement.fat = HelperUtils.getFloat(cursor, "fat", null);
            measurement.water = HelperUtils.getInt(cursor, "water", null);
            measurement.muscle = HelperUtils.getInt(cursor, "muscle", null);
            measurement.bone = HelperUtils.getInt(cursor, "bone", null);
            measurement.measureDate = readDate(cursor, "measure_date");
            measurement.note = HelperUtils.getString(cursor, "note", null);
            measurement.deviceId = HelperUtils.getString(cursor, "device_id", null);
            measurement.deviceSerialNumber = HelperUtils.getString(cursor, "device_serial_number", null);
            measurement.source = HelperUtils.getString(cursor, "source", null);
            measurement.memberName = HelperUtils.getString(cursor, "member_name", null);
            measurement.visitor = HelperUtils.getBoolean(cursor, "visitor", null);
            measurement.timezone = HelperUtils.getString(cursor, "timezone", null);
            // Unlike the other columns, a missing attempts value reads as 0, not null.
            measurement.attempts = HelperUtils.getInt(cursor, "sync_attempts", 0);
            measurement.firmwareVersion = HelperUtils.getString(cursor, "firmware_version", null);
            measurement.remoteId = HelperUtils.getLong(cursor, "remote_id", null);
            return measurement;
        }

        /**
         * Writes the note of the user's measurement taken at measureDate; with sync the measurement
         * is marked to upload and a sync is requested.
         */
        public static void changeMeasurementNote(Context context, long userId, long measureDate, String note, boolean sync) {
            ContentValues values = new ContentValues();
            values.put("note", note);
            if (sync) {
                // Sets the status to exactly 1, replacing any other bits. Without sync only the
                // note changes and sync_status is left as it is.
                values.put("sync_status", 1);
            }
            // Every row of the user at that measure_date is updated, so more than one row can
            // change.
            context.getContentResolver().update(buildMeasurementsUri(userId), values, "measure_date = ?",
                    new String[]{Long.toString(measureDate)});
            if (sync) {
                requestMeasurementsSync(context, userId);
            }
        }

        /**
         * Stores the measurement as unsynced under the user and returns it with its new row id.
         */
        public static WeightMeasurement addMeasurementLocal(Context context, long userId, WeightMeasurement measurement) {
            measurement.userId = userId;
            // Same as addMeasurement with sync, except that no sync is requested; the row waits
            // for the next sync requested elsewhere.
            measurement.syncStatus = 1;
            Uri row = context.getContentResolver().insert(buildMeasurementsUri(userId),
                    measurementToContentValues(measurement));
            measurement._id = ContentUris.parseId(row);
            return measurement;
        }

        /**
         * The latest measurement of the user; a selection, with its arguments bound to its "?",
         * narrows the rows it is taken from.
         */
        public static WeightMeasurement getLastMeasurement(Context context, long userId, String selection,
                                                           String... selectionArgs) {
            // Example: getLastMeasurement(ctx, 7, "visitor = ?", "0"). No arguments become null
            // selection arguments. A null selection considers every row, including rows marked 4.
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null, selection,
                    selectionArgs.length == 0 ? null : selectionArgs,
                    "measure_date DESC")) {
                return cursor != null && cursor.moveToFirst() ? readMeasurement(cursor) : null;
            }
        }

        /**
         * The measurements of the user that carry a note.
         */
        public static List<WeightMeasurement> getMeasurementsWithNotes(Context context, long userId) {
            List<WeightMeasurement> measurements = new ArrayList<>();
            // Empty notes are excluded as well as NULL ones. With no DESC, the list is ordered
            // oldest first.
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null,
                    "note IS NOT NULL AND note <> ''", null, "measure_date")) {
                while (cursor != null && cursor.moveToNext()) {
                    measurements.add(readMeasurement(cursor));
                }
            }
            return measurements;
        }

        /**
         * Writes each stored measurement back over its row, found by its row id.
         */
        public static void saveMeasurements(Context context, long userId, List<WeightMeasurement> measurements) {
            for (WeightMeasurement measurement : measurements) {
                ContentValues values = measurementToContentValues(measurement);
                // putNull makes the update write NULL to note when measurement.note is null, so a
                // stored note is cleared. A non-null note then replaces it.
                values.putNull("note");
                HelperUtils.put(values, "note", measurement.note);
                // The user id only chooses the URI; the row is found by the measurement's _id.
                context.getContentResolver().update(buildMeasurementsUri(userId), values, "_id = ?",
                        new String[]{Long.toString(measurement._id)});
            }
        }
    }
}
