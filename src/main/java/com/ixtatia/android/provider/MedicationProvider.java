/*
 * Reads and writes medication rows through the content resolver under URIs scoped by user id, and
 * queues the background sync for them. toContentValues turns records into column values, and
 * readMedication rebuilds them from cursors, so both must use the same column names. The
 * sync_status column carries the sync state: markForUpdate sets 2, markForDeletion sets 4, and
 * queries select rows by those values or by the mask test sync_status | 3 = 3. Batch methods build
 * one ContentProviderOperation per record and submit them all in a single applyBatch call, logging
 * failures instead of throwing them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.MedicationsRequestHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.Logger;
import unnamed.MedicationRecord;
import unnamed.MedicationStatus;

public class MedicationProvider {

    /**
     * Writes every field of the record to the row addressed by its user id and local _id, then
     * forces sync_status to 2 so getMedicationsPendingUpload selects it; returns true when the
     * provider reports at least one changed row.
     */
    public static boolean markForUpdate(Context context, MedicationRecord medicationItem) {
        Uri uri = medicationUri(medicationItem.getUserId(), medicationItem._id);
        ContentValues data = toContentValues(medicationItem);
        // Placed after toContentValues so it replaces the sync_status value copied from the
        // record.
        HelperUtils.put(data, "sync_status", 2);

        int count = context.getContentResolver().update(uri, data, null, null);

        return count > 0;
    }

    /**
     * Sends a single column, so the row's other columns keep their stored values.
     */
    public static boolean updateSyncStatus(Context context, MedicationRecord medicationItem, int status){
        Uri uri = medicationUri(medicationItem.getUserId(), medicationItem._id);
        ContentValues data = new ContentValues(1);
        HelperUtils.put(data, "sync_status", status);

        final int count = context.getContentResolver().update(uri, data, null, null);

        return count > 0;
    }

    /**
     * Does not remove the row; it sets status 4, which getMedicationsForDeletion selects.
     */
    public static boolean markForDeletion(Context context, MedicationRecord medicationItem) {
        return updateSyncStatus(context, medicationItem, 4);
    }


    /**
     * Deletes by each record's single-row URI; if applyBatch throws, the error is only logged, so
     * the caller gets no signal.
     */
    public static void deleteMedications(Context context, @NonNull List<MedicationRecord> list) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            MedicationRecord item = (MedicationRecord)iterator.next();
            ContentProviderOperation operation = ContentProviderOperation.newDelete(medicationUri(item.getUserId(), item._id)).build();
            ops.add(operation);
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException e) {
            Logger.e(e, "Failed to delete batch of measurement from local cache");
        } catch (OperationApplicationException e) {
            Logger.e(e, "Failed to delete batch of measurement from local cache");
        }

    }


    /**
     * Takes the new row id from the last segment of the URI returned by insert, or gives -1 when
     * insert returns null.
     */
    public static long insertMedication(Context context, @NonNull MedicationRecord medicationItem) {
        Uri itemUri = medicationsUri(medicationItem.getUserId());
        ContentValues values = toContentValues(medicationItem);
        Uri uri = context.getContentResolver().insert(itemUri, values);

        return uri != null ? Long.parseLong(uri.getLastPathSegment()) : -1L;
    }

    /**
     * Each record is inserted under its own user's collection URI, so one batch may span several
     * users.
     */
    public static void insertMedications(Context context, @NonNull List<MedicationRecord> medicationItems) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (MedicationRecord item : medicationItems) {
            ContentProviderOperation operation = ContentProviderOperation.newInsert(medicationsUri(item.getUserId()))
                    .withValues(toContentValues(item))
                    .build();
            ops.add(operation);
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException e) {
            Logger.e(e, "Failed to insert medications");
        } catch (OperationApplicationException e) {
            Logger.e(e, "Failed to insert medications");
        }
    }

    /**
     * Matches rows by remote_id, not by local _id, so only rows already linked to a server id are
     * updated; each update writes every column from toContentValues.
     */
    public static void updateMedications(Context context, @NonNull List<MedicationRecord> medicationItems) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (MedicationRecord item : medicationItems) {
            Uri uri = medicationsUri(item.getUserId());
            final String whereClause = "remote_id = " + item.getRemoteId();

            ContentProviderOperation operation = ContentProviderOperation.newUpdate(uri)
                    .withSelection(whereClause, null)
                    .withValues(toContentValues(item))
                    .build();
            ops.add(operation);
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException e) {
            Logger.e(e, "Failed to update medications");
        } catch (OperationApplicationException e) {
            Logger.e(e, "Failed to update medications");
        }
    }

    /**
     * Writes only remote_id and sync_status from each status onto the row whose local id is
     * status.getId(), with every row under the one given user.
     */
    public static void updateMedicationStatus(Context context, long userId, @NonNull List<MedicationStatus> statusList) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (MedicationStatus status : statusList) {
            ContentProviderOperation operation = ContentProviderOperation.newUpdate(medicationUri(userId, status.getId()))
                    .withValues(statusToContentValues(status))
                    .build();
            ops.add(operation);
        }

        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException e) {
            Logger.e(e, "Failed to update medication status");
        } catch (OperationApplicationException e) {
            Logger.e(e, "Failed to update medication status");
        }
    }

    /**
     * The int status is placed into the selection text, so this is an exact match.
     * readMedicationList reads and closes the cursor.
     */
    public static List<MedicationRecord> getMedicationsByStatus(Context context, long userId, int status) {
        Uri uri = medicationsUri(userId);
        final String selection = "sync_status = " + status;

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return readMedicationList(cursor);
        }
    }

    public static List<MedicationRecord> getMedicationsForDeletion(Context context, long userId) {
        return getMedicationsByStatus(context, userId, 4);
    }

    public static List<MedicationRecord> getMedicationsPendingUpload(Context context, long userId) {
        return getMedicationsByStatus(context, userId, 2);
    }

    /**
     * Selects rows with status 1 that have not yet been given a remote id.
     */
    public static List<MedicationRecord> getUnsyncedMedications(Context context, long userId) {
        Uri uri = medicationsUri(userId);
        String selection = "sync_status=1 AND  remote_id IS NULL";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return readMedicationList(cursor);
        }
    }

    /**
     * Joins the ids with commas into an IN list: [3, 8] becomes _id IN (3,8). When the cursor is
     * null or empty, the empty list is returned without reading.
     */
    public static List<MedicationRecord> getMedicationsByIds(Context context, long userId, List<Long> ids) {
        Uri uri = medicationsUri(userId);
        List<MedicationRecord> list = new ArrayList<>();
        String selection = "_id IN (" + TextUtils.join(",", ids) + ")";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                list.addAll(readMedicationList(cursor));
            }
        }
        return list;
    }

    /**
     * The mask test holds only when no bit above the two lowest is set. For example, status 2
     * gives 2|3 = 3 and is kept, but status 4 gives 7 and is dropped. Rows marked for deletion are
     * therefore excluded, along with rows whose deleted flag is set.
     */
    public static List<MedicationRecord> getUndeletedMedications(Context context, long userId) {
        Uri uri = medicationsUri(userId);
        final String selection = "sync_status | " + 3 + " = " + 3 + " AND " + "deleted" + " IS 0";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return readMedicationList(cursor);
        }
    }

    /**
     * Returns the first row with this remote id whose status passes the same mask, or null when
     * the cursor is null or empty.
     */
    public static MedicationRecord findByRemoteId(Context context, long userId, Long remoteId) {
        Uri uri = medicationsUri(userId);
        String selection = "sync_status | 3 = 3 AND (remote_id = " + remoteId + ")";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return (cursor != null && cursor.moveToFirst()) ? readMedication(cursor) : null;
        }
    }

    /**
     * Matches either the local id or the remote id, so a row is found whether or not it has been
     * linked to the server; if the two ids match different rows, the first row the cursor returns
     * is used.
     */
    public static MedicationRecord findBySyncKey(Context context, long userId, Long id, Long remoteId) {
        Uri uri = medicationsUri(userId);
        String selection = "sync_status | 3 = 3 AND (_id = " + id + " OR remote_id = " + remoteId + ")";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return (cursor != null && cursor.moveToFirst()) ? readMedication(cursor) : null;
        }
    }

    private static MedicationRecord readMedication(@NonNull Cursor cursor) {
        MedicationRecord item = new MedicationRecord(
                HelperUtils.getLong(cursor, "user_id", 0L),
                HelperUtils.getLong(cursor, "remote_id", null),
                HelperUtils.getInt(cursor, "sync_status", null),
                HelperUtils.getString(cursor, "name", ""),
                HelperUtils.getString(cursor, "type", ""),
                HelperUtils.getString(cursor, "dosage", ""),
                HelperUtils.getLong(cursor, "end_date", null),
                HelperUtils.getLong(cursor, "timezone_offset", null),
                HelperUtils.getBoolean(cursor, "deleted", false)
        );

        // Set after construction because the constructor takes no local id.
        item._id = HelperUtils.getLong(cursor, "_id", 0L);
        return item;
    }

    /**
     * Reads rows from the first until past the last. If reading throws, the error is logged and
     * the rows read so far are returned. The cursor is closed here in every case, so callers must
     * not use it afterwards.
     */
    private static List<MedicationRecord> readMedicationList(@Nullable Cursor cursor) {
        List<MedicationRecord> list = new ArrayList<>();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(readMedication(cursor));
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            } catch (Exception e) {
                Logger.e(e, "Failed to parse medications");
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Includes _id, so an insert or update also writes the local id held in item._id.
     */
    private static ContentValues toContentValues(@NonNull MedicationRecord item) {
        ContentValues values = new ContentValues(9);
        HelperUtils.put(values, "_id", item._id);
        HelperUtils.put(values, "user_id", item.getUserId());
        HelperUtils.put(values, "remote_id", item.getRemoteId());
        HelperUtils.put(values, "sync_status", item.getSyncStatus());
        HelperUtils.put(values, "name", item.getName());
        HelperUtils.put(values, "type", item.getType());
        HelperUtils.put(values, "dosage", item.getDosage());
        HelperUtils.put(values, "end_date", item.getEndDate());
        HelperUtils.put(values, "timezone_offset", item.getTimezoneOffset());
        HelperUtils.put(values, "deleted", item.isDeleted());
        return values;
    }

    private static ContentValues statusToContentValues(@NonNull MedicationStatus status) {
        ContentValues values = new ContentValues(2);
        HelperUtils.put(values, "remote_id", status.getRemoteId());
        HelperUtils.put(values, "sync_status", status.getSyncStatus());
        return values;
    }

    /**
     * Addresses one row: with userId 7 and localKey 12, the path users/7/medications/12 is
     * appended to the authority URI.
     */
    public static Uri medicationUri(long userId, long localKey) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("medications")
                .appendPath(Long.toString(localKey))
                .build();
    }

    /**
     * Collection URI for one user's medications, used for inserts and for selection-based queries
     * and updates.
     */
    public static Uri medicationsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("medications")
                .build();
    }

    /**
     * Queues the sync work for one user and returns no handle to follow it.
     */
    public static void startMedicationsSync(Context context, long userId) {
        Data inputData = MedicationsRequestHandler.createSyncMedicationsData(userId);
        AsyncReceiverWorker.enqueue(context, inputData);
    }

    /**
     * Builds the same input as startMedicationsSync but returns LiveData tracking the work,
     * passing the handler class name to enqueueAndObserve.
     */
    public static LiveData<WorkInfo> observeMedicationsSync(Context context, long userId) {
        Data inputData = MedicationsRequestHandler.createSyncMedicationsData(userId);
        return AsyncReceiverWorker.enqueueAndObserve(context, inputData, MedicationsRequestHandler.class.getName());
    }
}
