/*
 * Keeps a user's statistics per device in the content provider, at
 * users/{userId}/statistic/{deviceId}, one URI for each user and device pair. saveStatistic writes
 * a DeviceStatistic as an insert, and getStatistic and the loader read it back.
 * statisticFromCursor maps the columns to fields, so column names must match on both sides,
 * including the camelCase ones. Fetching statistics from the server, or sending them to it, is
 * only enqueued on AsyncReceiverWorker.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.StatisticRequestHandler;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.DeviceStatistic;

public abstract class StatisticProviderHelper {

    /**
     * deviceId becomes its own path segment, which Uri.Builder.appendPath encodes. userId 3 and
     * device "abc" give a path ending with users/3/statistic/abc.
     */
    public static Uri statisticUri(long userId, String deviceId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("statistic")
                .appendPath(deviceId)
                .build();
    }

    /**
     * Returns a loader over all columns of the same URI that getStatistic queries and
     * saveStatistic inserts into.
     */
    public static Loader<Cursor> createStatisticLoader(final Context context, final long userId, final String deviceId) {
        final Uri uri = statisticUri(userId, deviceId);
        return new CursorLoader(context, uri, null, null, null, null);
    }

    /**
     * Maps only the first row, and returns null when the provider has no row for this user and
     * device.
     */
    public static DeviceStatistic getStatistic(final Context context, final long userId, final String deviceId) {
        Uri uri = statisticUri(userId, deviceId);

        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null); ) {
            return cursor.moveToFirst() ? statisticFromCursor(cursor) : null;
        }
    }

    public static void saveStatistic(final Context context, final DeviceStatistic statistic) {
        // Returns without writing when the statistic is null, when its deviceId is null or empty,
        // or when its userId is -1. -1 is also the third argument statisticFromCursor passes when
        // reading user_id.
        if (statistic == null || TextUtils.isEmpty(statistic.deviceId) || statistic.userId == -1) {
            return;
        }

        final Uri uri = statisticUri(statistic.userId, statistic.deviceId);

        // user_id and device_id are not put in the values; only the URI carries them.
        ContentValues values = new ContentValues();
        values.put("measurements_count", statistic.measurementsCount);
        values.put("badMeasurementsCount", statistic.badMeasurementsCount);
        values.put("changedBatteriesCount", statistic.changedBatteriesCount);
        values.put("battery_status", statistic.batteryStatus);
        values.put("is_active", statistic.isActive);
        values.put("firmware", statistic.firmware);

        // Always inserts, with no update attempt first, unlike
        // SettingsProviderHelper.saveSettings.
        context.getContentResolver().insert(uri, values);
    }

    /**
     * Reads the cursor's current row without moving it. The third arguments to HelperUtils are -1
     * for user_id, null for device_id and firmware, 0 for the counts and battery status, and FALSE
     * for is_active.
     */
    public static DeviceStatistic statisticFromCursor(final Cursor cursor) {
        final DeviceStatistic statistic = new DeviceStatistic();
        statistic.userId = HelperUtils.getInt(cursor, "user_id", -1);
        statistic.deviceId = HelperUtils.getString(cursor, "device_id", null);
        statistic.measurementsCount = HelperUtils.getInt(cursor, "measurements_count", 0);
        statistic.badMeasurementsCount = HelperUtils.getInt(cursor, "badMeasurementsCount", 0);
        statistic.changedBatteriesCount = HelperUtils.getInt(cursor, "changedBatteriesCount", 0);
        statistic.batteryStatus = HelperUtils.getInt(cursor, "battery_status", 0);
        statistic.isActive = HelperUtils.getBoolean(cursor, "is_active", Boolean.FALSE);
        statistic.firmware = HelperUtils.getString(cursor, "firmware", null);
        return statistic;
    }

    /**
     * Only enqueues a fetch built by StatisticRequestHandler for this user and device, so it
     * returns before any data arrives.
     */
    public static void requestStatistic(Context context, long userId, String deviceId) {
        AsyncReceiverWorker.enqueue(context, StatisticRequestHandler.createGetStatisticData(userId, deviceId));
    }

    /**
     * Only enqueues an update request for this user and device. The provider row is not touched
     * here.
     */
    public static void requestStatisticUpdate(Context context, long userId, String deviceId) {
        AsyncReceiverWorker.enqueue(context, StatisticRequestHandler.createUpdateStatisticData(userId, deviceId));
    }
}
