/*
 * Reads and writes a user's current goal row through the content provider at
 * users/<id>/current_goal, tracking its sync state in the sync_status bitmask. Bit 1 marks a
 * locally changed row and bit 4 a row flagged by markForSync; countUnsyncedGoals and the two query
 * methods select on these bits, while getCurrentGoal and loadCurrentGoal show only rows with no
 * bit beyond 1 and 2. saveCurrentGoal (when a sync is required) and markForSync write the row
 * first and then enqueue a background sync through AsyncReceiverWorker.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.CurrentGoalRequestHandler;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.CurrentGoal;

public abstract class CurrentGoalDao {

    /**
     * Projection constants for loadCurrentGoal and the query methods; noColumns is an empty
     * projection, and idColumns asks only for the row id, as countUnsyncedGoals uses.
     */
    public static final String[] noColumns = {};

    public static final String[] idColumns = {
            "_id"
    };

    public static final String[] goalColumns = {
            "start_date",
            "target",
            "target_per_week",
    };

    public static Uri currentGoalUri(final long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId)).appendPath("current_goal")
                .build();
    }

    /**
     * Overwrites the whole sync_status value rather than single bits, and reports true when at
     * least one row changed.
     */
    public static boolean updateSyncStatus(final Context context, final long userId, final int syncStatus) {
        final Uri changesInWaterUri = currentGoalUri(userId);

        final ContentValues updateValues = new ContentValues(1);
        HelperUtils.put(updateValues, "sync_status", syncStatus);

        final int res = context.getContentResolver().update(changesInWaterUri, updateValues, null, null);
        return res > 0;
    }

    public static boolean markForSync(final Context context, final long userId) {
        final boolean res;

        final Uri changesInWaterUri = currentGoalUri(userId);

        final ContentValues updateValues = new ContentValues(1);
        // Setting 4 replaces any existing bits, so a dirty status of 1 becomes 4; the sync is
        // enqueued even when no row was updated.
        HelperUtils.put(updateValues, "sync_status", 4);

        final int updateResult = context.getContentResolver().update(changesInWaterUri, updateValues, null, null);
        res = updateResult > 0;

        syncCurrentGoal(context, userId);

        return res;
    }

    public static boolean deleteCurrentGoal(final Context context, final long userId) {
        final boolean res;

        final Uri currentGoalUri = currentGoalUri(userId);
        final int numRows = context.getContentResolver().delete(currentGoalUri, null, null);

        res = numRows > 0;
        return res;
    }

    public static CurrentGoal getCurrentGoal(final Context context, final long userId) {
        final Uri currentGoalUri = currentGoalUri(userId);

        // (sync_status | 3) equals 3 only when no bit other than 1 and 2 is set, so a row with
        // status 1 passes while 4 or 5 (5|3 = 7) is excluded.
        final String selection = "(sync_status | 3 = 3)";
        // Only the first matching row is read; with no match or a null cursor the method returns
        // null, and try-with-resources closes any cursor it got.
        try (final Cursor cursor = context.getContentResolver().query(currentGoalUri, null, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readCurrentGoal(cursor);
            }
        }

        return null;
    }

    public static CursorLoader loadCurrentGoal(final Context context, final long userId, final String[] columns) {
        final Uri currentGoalUri = currentGoalUri(userId);
        final String selection = "(sync_status | 3 = 3)";
        return new CursorLoader(context, currentGoalUri, columns, selection, null, null);
    }

    public static int countUnsyncedGoals(final Context context, final long userId) {
        final Uri currentGoalUri = currentGoalUri(userId);
        // Counts rows that are dirty (bit 1) or flagged (bit 4); a status of 5 matches both tests
        // but is still one row.
        final String selection = "(sync_status & 1 = 1) OR (sync_status & 4 = 4)";

        try (Cursor cursor = context.getContentResolver().query(currentGoalUri, idColumns, selection, null, null)) {
            return cursor.getCount();
        }
    }

    public static Cursor queryGoalsFlagged(final Context context, final long userId, final String[] columns) {

        final Uri goalUri = currentGoalUri(userId);
        final String selection = "(sync_status & 4 = 4)";
        // The caller owns the returned cursor and must close it; the same holds for
        // queryGoalsDirty.
        return context.getContentResolver().query(goalUri, columns, selection, null, null);
    }

    public static Cursor queryGoalsDirty(final Context context, final long userId, final String[] columns) {

        final Uri goalUri = currentGoalUri(userId);
        final String selection = "(sync_status & 1 = 1)";
        return context.getContentResolver().query(goalUri, columns, selection, null, null);
    }

    public static CurrentGoal readCurrentGoal(final Cursor cursor) {
        final CurrentGoal currentGoal = new CurrentGoal();
        // Each lookup passes the new object's current field value as the fallback, so a column
        // absent from the projection leaves that field at its constructor value.
        currentGoal.id = HelperUtils.getLong(cursor, "_id", currentGoal.id);
        currentGoal.userId = HelperUtils.getLong(cursor, "user_id", currentGoal.userId);
        currentGoal.syncStatus = HelperUtils.getInt(cursor, "sync_status", currentGoal.syncStatus);
        currentGoal.type = HelperUtils.getString(cursor, "type", currentGoal.type);
        currentGoal.startDate = HelperUtils.getLong(cursor, "start_date", currentGoal.startDate);
        currentGoal.target = HelperUtils.getFloat(cursor, "target", currentGoal.target);
        currentGoal.targetPerWeek = HelperUtils.getFloat(cursor, "target_per_week", currentGoal.targetPerWeek);
        currentGoal.positiveBoundary = HelperUtils.getInt(cursor, "positive_boundary", currentGoal.positiveBoundary);
        currentGoal.neutralBoundary = HelperUtils.getInt(cursor, "neutral_boundary", currentGoal.neutralBoundary);
        currentGoal.excellentBoundary = HelperUtils.getInt(cursor, "excellent_boundary", currentGoal.excellentBoundary);
        return currentGoal;
    }

    public static void syncCurrentGoal(final Context context, final long userId) {
        AsyncReceiverWorker.enqueue(context, CurrentGoalRequestHandler.createSyncCurrentGoalData(context, userId));
    }

    public static void updateCurrentGoal(final Context context, final long userId) {
        AsyncReceiverWorker.enqueue(context, CurrentGoalRequestHandler.createUpdateCurrentGoalData(userId));
    }

    public static void saveCurrentGoal(final Context context, final CurrentGoal goal, final boolean syncRequired) {
        final Uri insertUri = currentGoalUri(goal.userId);

        if (syncRequired) {
            // Bit 1 is added without clearing others: a null status becomes 1 and a flagged status
            // of 4 becomes 5.
            goal.syncStatus = goal.syncStatus == null ? 1 : goal.syncStatus | 1;
        }

        // user_id is not among the values; the row is addressed by the user segment of the URI
        // built from goal.userId.
        final ContentValues insertValues = new ContentValues(6);
        HelperUtils.put(insertValues, "sync_status", goal.syncStatus);
        HelperUtils.put(insertValues, "type", goal.type);
        HelperUtils.put(insertValues, "start_date", goal.startDate);
        HelperUtils.put(insertValues, "target", goal.target);
        HelperUtils.put(insertValues, "target_per_week", goal.targetPerWeek);
        HelperUtils.put(insertValues, "excellent_boundary", goal.excellentBoundary);
        HelperUtils.put(insertValues, "neutral_boundary", goal.neutralBoundary);
        HelperUtils.put(insertValues, "positive_boundary", goal.positiveBoundary);

        // Update first and insert only when no row matched, so saving an existing goal rewrites it
        // instead of adding a second row.
        int updated = context.getContentResolver().update(insertUri, insertValues, null, null);
        if (updated == 0) {
            context.getContentResolver().insert(insertUri, insertValues);
        }

        // The sync is enqueued only after the local write, and only when bit 1 was set above.
        if (syncRequired) {
            syncCurrentGoal(context, goal.userId);
        }
    }
}
