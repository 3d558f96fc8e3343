/*
 * Reads and writes one user's claim measurement rows through the content resolver, using URIs of
 * the form users/{userId}/claim_measurements with an optional row id appended. Queries select rows
 * by bits of the sync_status column, by time, by device or by id. Results are turned into
 * ClaimMeasurement objects by readMeasurement, one row at a time. When updateClaimMeasurement or
 * updateSyncStatusByTime changes at least one row, it calls syncClaimMeasurements, which collects
 * the user's emails and enqueues a background request. Batch inserts and deletes go through
 * applyBatch, and their failures are logged rather than thrown.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.ClaimMeasurementsRequestHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import unnamed.ClaimMeasurement;
import com.ixtatia.android.utils.HelperUtils;
import unnamed.Logger;
import unnamed.SessionUtils;
import unnamed.UserUtils;

public class ClaimMeasurementDao {
    /**
     * MEASUREMENTS_PROJECTION refers to this same array object, so a change to one column list is
     * seen through both names.
     */
    public static final String[] PROJECTION = {"_id", "fullName", "time", "data1"};

    /** The columns a claim list shows: the claim's id, whose it is, when and the weight. */
    public static final String[] MEASUREMENTS_PROJECTION = PROJECTION;

    /**
     * The user's claim measurements that are not being removed (sync status bit 4), newest first.
     */
    public static List<ClaimMeasurement> getAllClaimMeasurements(Context context, long userId, String[] projection) {
        // The bit test keeps rows whose 4 bit is clear. For example, status 1 is kept and status 5
        // is dropped. A null cursor gives an empty list, and readMeasurements closes any cursor it
        // is given.
        Cursor cursor = context.getContentResolver().query(getClaimMeasurementsUri(userId), projection,
                "(sync_status & 4) = 0", null, "time DESC");
        return cursor == null ? new ArrayList<>() : readMeasurements(cursor);
    }

    /**
     * For userId 42 this builds authority/users/42/claim_measurements. The list queries, the bulk
     * updates and the deletes all use this collection URI.
     */
    public static Uri getClaimMeasurementsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("claim_measurements")
                .build();
    }

    /**
     * Appends the row id to the collection path, giving users/42/claim_measurements/7 for row 7.
     * It addresses a single row for updates and batch deletes.
     */
    private static Uri getClaimMeasurementUri(long userId, long measurementId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("claim_measurements")
                .appendPath(Long.toString(measurementId))
                .build();
    }

    /**
     * Marks one row with sync_status 1, stores the given email in fullName and clears dismissed.
     * The int claimId is widened to long for both the URI and the bound id. The method returns
     * true only when a row changed, and only then does it start a sync.
     */
    public static boolean updateClaimMeasurement(Context context, long userId, int claimId, String email) {
        Uri claimMeasurementUri = getClaimMeasurementUri(userId, claimId);
        ContentValues values = new ContentValues(3);
        values.put("sync_status", 1);
        values.put("fullName", email);
        values.put("dismissed", false);
        int count = context.getContentResolver().update(claimMeasurementUri, values, "_id=?", new String[]{ Long.toString(claimId) });
        if (count > 0) {
            syncClaimMeasurements(context, userId);
        }
        return count > 0;
    }

    public static void deleteUserClaimMeasurements(Context context, long userId) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        context.getContentResolver().delete(claimMeasurementsUri, null, null);
    }

    /**
     * The device id is passed as a bound argument. String.valueOf turns a null deviceId into the
     * text "null", so only rows holding that text match.
     */
    public static void deleteByDevice(Context context, long userId, String deviceId) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        String selection = "(deviceId = ?)";
        context.getContentResolver().delete(claimMeasurementsUri, selection, new String[]{String.valueOf(deviceId)});
    }

    public static void deleteClaimMeasurements(Context context, long userId, Collection<Integer> ids) {
        // Builds one delete operation per id against that row's own URI. An empty collection gives
        // an empty batch.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(ids.size());

        for (int id : ids) {
            Uri claimMeasurementUri = getClaimMeasurementUri(userId, id);
            operations.add(ContentProviderOperation.newDelete(claimMeasurementUri).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.error(e);
        }
    }

    /**
     * Sets sync_status to 4 on every row whose time equals the given millis exactly. For example,
     * 1000 matches only rows stored with 1000. Those rows then match getPendingRetryMeasurements
     * and are left out of getAllClaimMeasurements. A sync starts only if at least one row changed.
     */
    public static boolean updateSyncStatusByTime(Context context, long userId, long time) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);
        ContentValues values = new ContentValues(1);
        values.put("sync_status", 4);
        int count = context.getContentResolver().update(claimMeasurementsUri,
                values,
                "time=?",
                new String[]{Long.toString(time)});
        if (count > 0) {
            syncClaimMeasurements(context, userId);
        }
        return count > 0;
    }

    public static void dismissClaimMeasurements(Context context, long userId, List<Integer> ids) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        // The ids are written straight into the SQL. For example, [3, 7] gives "_id IN (3,7)".
        String selection = "_id IN (" + TextUtils.join(",", ids) + ")";

        ContentValues values = new ContentValues(1);
        HelperUtils.put(values, "dismissed", true);

        context.getContentResolver().update(claimMeasurementsUri, values, selection, null);
    }

    public static List<ClaimMeasurement> getRecentMeasurements(Context context, long userId, String[] projection) {
        Calendar cal = Calendar.getInstance();

        // The cutoff is exactly 24 hours before now. A call at 10:00 keeps rows after 10:00 the
        // previous day.
        cal.add(Calendar.HOUR_OF_DAY, -24);

        final String select = "time > " + cal.getTimeInMillis() + " AND " +
                "sync_status | 1 = 1";

        // The sort string carries "limit 20", so at most the 20 newest rows are returned.
        // readMeasurements closes the cursor.
        Cursor cursor = context.getContentResolver().query(getClaimMeasurementsUri(userId), projection, select, null, "time DESC limit 20");

        return readMeasurements(cursor);
    }

    /**
     * Returns an open cursor of one device's rows, newest first. The caller owns it and must close
     * it.
     */
    public static Cursor getDeviceMeasurementsCursor(Context context, long userId, String deviceId, String[] projection) {
        final String select = "sync_status | 0 = 0 AND " +
                "deviceId=?";
        return context.getContentResolver().query(getClaimMeasurementsUri(userId), projection, select, new String[]{String.valueOf(deviceId)}, "time DESC");
    }

    /**
     * Finds a row by its measurement_id text, not by _id. A null projection loads every column
     * that readMeasurement reads. It returns the first match or null, and try-with-resources
     * closes the cursor either way.
     */
    static ClaimMeasurement getMeasurementById(Context context, long userId, String id) {
        Uri uri = getClaimMeasurementsUri(userId);

        try (Cursor cursor = context.getContentResolver().query(uri, null, "measurement_id=?", new String[] {id} , null)) {
            if (cursor != null && cursor.moveToNext()) {
                return readMeasurement(cursor);
            }
        }

        return null;
    }

    public static List<ClaimMeasurement> getRecentGuestMeasurements(Context context, long userId) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, -24);

        // Keeps rows from the last 24 hours that are not dismissed and whose fullName contains
        // "Guest" anywhere. SQLite's LIKE ignores case for ASCII letters, so "guest" also matches.
        final String select = "sync_status | 0 = 0 AND " +
                "time > " + cal.getTimeInMillis() + " AND " +
                "dismissed = 0 AND " +
                "fullName LIKE '%Guest%'";

        Cursor cursor = context.getContentResolver().query(claimMeasurementsUri, null, select, null, null);

        return readMeasurements(cursor);
    }

    public static Cursor getPendingMeasurements(Context context, long userId, String[] projection) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        // Matches any status with the 1 bit set. For example, 5 matches and 4 does not. The caller
        // must close the returned cursor.
        String selection = "(sync_status & 1 = 1)";
        return context.getContentResolver().query(claimMeasurementsUri, projection, selection, null, null);
    }

    public static Cursor getPendingRetryMeasurements(Context context, long userId, String[] projection) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);

        // Matches any status with the 4 bit set, so a status of 5 appears both here and in
        // getPendingMeasurements.
        String selection = "(sync_status & 4 = 4)";
        return context.getContentResolver().query(claimMeasurementsUri, projection, selection, null, null);
    }

    /**
     * Reads the row at the cursor's current position and passes a fallback value for each column.
     * A time of 0 gives the Date at the epoch. The fields userId, syncStatus, irregularHb,
     * longitude, latitude and tag are not filled here.
     */
    public static ClaimMeasurement readMeasurement(Cursor cursor) {
        ClaimMeasurement measurement = new ClaimMeasurement();
        measurement.id = HelperUtils.getInt(cursor, "_id", 0);
        measurement.measurementId = HelperUtils.getString(cursor, "measurement_id", "");
        measurement.fullName = HelperUtils.getString(cursor, "fullName", "");
        measurement.deviceId = HelperUtils.getString(cursor, "deviceId", "");
        measurement.data1 = HelperUtils.getString(cursor, "data1", "");
        measurement.data2 = HelperUtils.getString(cursor, "data2", "");
        measurement.data3 = HelperUtils.getString(cursor, "data3", "");
        measurement.note = HelperUtils.getString(cursor, "note", "");
        measurement.memberId = HelperUtils.getLong(cursor, "memberId", 0L);
        measurement.source = HelperUtils.getInt(cursor, "source", 0);
        measurement.timezone = HelperUtils.getString(cursor, "timezone", "");
        long timeMillis = HelperUtils.getLong(cursor, "time", 0L);
        measurement.time = new Date(timeMillis);
        measurement.dismissed = HelperUtils.getBoolean(cursor, "dismissed", false);
        return measurement;
    }

    /**
     * Reads from the cursor's current position to its end. The cursor is closed in finally even
     * when a read throws, so callers hand over ownership and must not use it afterwards.
     */
    private static List<ClaimMeasurement> readMeasurements(Cursor cursor) {
        List<ClaimMeasurement> measurements = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ClaimMeasurement measurement = readMeasurement(cursor);
                measurements.add(measurement);
            }
        } finally {
            cursor.close();
        }
        return measurements;
    }

    public static void clearClaimMeasurements(Context context, long userId) {
        Uri claimMeasurementsUri = getClaimMeasurementsUri(userId);
        context.getContentResolver().delete(claimMeasurementsUri, null, null);
    }

    public static void saveMeasurements(Context context, long userId, List<ClaimMeasurement> claimedMeasurements) {
        Uri measurementsUri = getClaimMeasurementsUri(userId);

        // All insert operations are built before any is applied. A measurement with a null time
        // throws on getTime before anything is written.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(claimedMeasurements.size() + 1);
        for (ClaimMeasurement measurement : claimedMeasurements) {
            ContentValues values = new ContentValues(18);
            // The row id is supplied explicitly, so inserted rows keep the ids carried by the
            // objects.
            values.put("_id", measurement.id);
            values.put("measurement_id", measurement.measurementId);
            values.put("userId", measurement.userId);
            values.put("fullName", measurement.fullName);
            values.put("deviceId", measurement.deviceId);
            values.put("data1", measurement.data1);
            values.put("data2", measurement.data2);
            values.put("data3", measurement.data3);
            values.put("note", measurement.note);
            values.put("sync_status", measurement.syncStatus);
            values.put("memberId", measurement.memberId);
            values.put("irregularHb", measurement.irregularHb);
            values.put("longitude", measurement.longitude);
            values.put("latitude", measurement.latitude);
            values.put("source", measurement.source);
            values.put("timezone", measurement.timezone);
            values.put("tag", measurement.tag);
            values.put("time", measurement.time.getTime());
            Boolean dismissed = measurement.dismissed;
            // A null dismissed value is stored as false, which avoids unboxing a null.
            values.put("dismissed", dismissed != null && dismissed);

            operations.add(ContentProviderOperation.newInsert(measurementsUri).withValues(values).build());
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.error(e);
        }
    }

    /**
     * Gathers up to two addresses: the stored user name and the session email, skipping either one
     * if it is empty. Equal values are not merged, so the same address can appear twice in the
     * request.
     */
    public static void syncClaimMeasurements(Context context, long userId) {
        String userName;
        List<String> emailList = new ArrayList<>();
        userName = UserUtils.getUserName(context, userId);
        if (!TextUtils.isEmpty(userName)) {
            emailList.add(userName);
        }
        final String sessionEmail = SessionUtils.getSessionEmail(context);
        if (!TextUtils.isEmpty(sessionEmail)) {
            emailList.add(sessionEmail);
        }
        launchSyncService(context, userId, emailList);
    }

    private static void launchSyncService(final Context context, final long userId, final List<String> emails) {
        AsyncReceiverWorker.enqueue(context, ClaimMeasurementsRequestHandler.createGetClaimMeasurementsIntent(userId, emails));
    }

    public static void deleteExceptDevices(Context context, long userId, String[] devices) {
        // One bound placeholder per kept device id
        String[] placeholders = new String[devices.length];
        String[] args = new String[devices.length];
        for (int i = 0; i < devices.length; i++) {
            placeholders[i] = "?";
            args[i] = String.valueOf(devices[i]);
        }
        Uri uri = getClaimMeasurementsUri(userId);
        // For devices {"a","b"} this gives "deviceId NOT IN (?,?)" with the arguments a and b,
        // which deletes every other device's rows.
        String select = "deviceId NOT IN (" + TextUtils.join(",", placeholders) + ")";
        context.getContentResolver().delete(uri, select, args);
    }
}
