/*
 * Stores and queries a user's share records through the content provider under
 * users/{userId}/share_details, and addresses a single record by appending its id. toContentValues
 * turns a ShareDetail into ContentValues for inserts. Query results come back through
 * shareDetailFromCursor, which shareDetailsFromCursor calls once per row. Inserts go through
 * applyBatch, and provider exceptions there are logged rather than thrown. Server sync is only
 * enqueued on AsyncReceiverWorker.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.ShareRequestHandler;

import java.util.ArrayList;
import java.util.List;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.Logger;
import unnamed.ShareDetail;

public class ShareDetailsProviderHelper {
    /**
     * Collection URI for all of a user's share records; for userId 5 the path ends with
     * users/5/share_details. Queries, deletes and inserts all use it.
     */
    public static Uri shareDetailsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("share_details")
                .build();
    }

    /**
     * Appends shareId to the collection path, so userId 5 and shareId 9 give
     * users/5/share_details/9. Only updateSyncStatus uses it.
     */
    private static Uri shareDetailUri(long userId, long shareId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("share_details")
                .appendPath(Long.toString(shareId))
                .build();
    }

    /**
     * Changes only sync_status of one record. The row count returned by update is not checked, so
     * callers cannot tell whether the record existed.
     */
    public static void updateSyncStatus(Context context, long userId, long shareId, int syncStatus) {
        final Uri uri = shareDetailUri(userId, shareId);
        final ContentValues values = new ContentValues(1);
        HelperUtils.put(values, "sync_status", syncStatus);

        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * Deletes only those rows of the user whose remote_id is -1; rows with any other remote_id
     * remain.
     */
    public static void deleteShareDetails(Context context, long userId) {
        final Uri uri = shareDetailsUri(userId);
        context.getContentResolver().delete(uri, "remote_id" + " = -1", null);
    }

    /**
     * Puts _id and the same columns that shareDetailFromCursor reads. ContentValues grows past its
     * initial capacity of 9 as the twelve puts require.
     */
    private static ContentValues toContentValues(final ShareDetail shareDetail) {
        final ContentValues values = new ContentValues(9);

        HelperUtils.put(values, "_id", shareDetail._id);
        HelperUtils.put(values, "remote_id", shareDetail.getRemoteId());
        HelperUtils.put(values, "user_id", shareDetail.getUserId());
        HelperUtils.put(values, "create_date", shareDetail.getCreateDate());
        HelperUtils.put(values, "email", shareDetail.getEmail());
        HelperUtils.put(values, "sync_status", shareDetail.getSyncStatus());
        HelperUtils.put(values, "name", shareDetail.getName());
        HelperUtils.put(values, "is_doctor", shareDetail.isDoctor());
        HelperUtils.put(values, "note", shareDetail.getNote());
        HelperUtils.put(values, "report_id", shareDetail.getReportId());
        HelperUtils.put(values, "doctor_phone_number", shareDetail.getDoctorPhoneNumber());
        HelperUtils.put(values, "clinic_name", shareDetail.getClinicName());

        return values;
    }

    /**
     * Returns the user's records with sync_status 1 or 2, in the provider's default order. The
     * list is empty, never null, when nothing matches or the cursor is null.
     */
    public static List<ShareDetail> getShareDetails(Context context, long userId) {
        Uri uri = ShareDetailsProviderHelper.shareDetailsUri(userId);
        String selection = "sync_status = 2 OR sync_status = 1";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return shareDetailsFromCursor(cursor);
        }
    }

    /**
     * Finds the newest record for one report among those with sync_status below 4. "LIMIT 1" is
     * appended to the sort clause, so only the row with the largest create_date is kept. Returns
     * null when nothing matches.
     */
    public static ShareDetail getShareDetail(Context context, long userId, long reportId) {
        Uri uri = ShareDetailsProviderHelper.shareDetailsUri(userId);
        String selection = "user_id = " + userId + " AND report_id = " + reportId + " AND sync_status < 4";
        String orderBy = "create_date" + " DESC LIMIT 1";

        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, orderBy)) {
            // The count is checked before moveToFirst, so an empty result falls through to the
            // null return.
            if (0 != cursor.getCount()) {
                cursor.moveToFirst();
                return shareDetailFromCursor(cursor);
            }
        }

        return null;
    }

    /**
     * Wraps one insert in a single-operation batch applied to the com.ixtatia.android authority. A
     * RemoteException or OperationApplicationException is logged and not rethrown, so callers get
     * no signal that the insert failed.
     */
    public static void insertShareDetail(final Context context, final ShareDetail shareDetail) {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation operation = ContentProviderOperation
                .newInsert(shareDetailsUri(shareDetail.getUserId()))
                .withValues(toContentValues(shareDetail))
                .build();

        batch.add(operation);
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", batch);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert share detail");
        }
    }

    /**
     * Builds one insert per entry, each at the URI of that entry's own user, and applies them all
     * in one applyBatch call. An empty list yields an empty batch. Failures are logged as in
     * insertShareDetail and not rethrown.
     */
    public static void insertShareDetails(final Context context, final List<ShareDetail> shareDetails) {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentProviderOperation operation = null;
        for (ShareDetail shareDetail : shareDetails) {
            operation = ContentProviderOperation.newInsert(ShareDetailsProviderHelper.shareDetailsUri(shareDetail.getUserId()))
                    .withValues(toContentValues(shareDetail))
                    .build();
            batch.add(operation);
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", batch);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert share details");
        }
    }

    /**
     * Reads the cursor's current row without moving it. The third arguments to HelperUtils are 0
     * for numbers, an empty string for text columns except note, which gets null, and FALSE for
     * is_doctor.
     */
    private static ShareDetail shareDetailFromCursor(final Cursor cursor) {
        long remoteId = HelperUtils.getLong(cursor, "remote_id", 0L);
        long userId = HelperUtils.getLong(cursor, "user_id", 0L);
        long reportId = HelperUtils.getLong(cursor, "report_id", 0L);
        long createDate = HelperUtils.getLong(cursor, "create_date", 0L);
        int syncStatus = HelperUtils.getInt(cursor, "sync_status", 0);
        String email = HelperUtils.getString(cursor, "email", "");
        String name = HelperUtils.getString(cursor, "name", "");
        boolean isDoctor = HelperUtils.getBoolean(cursor, "is_doctor", Boolean.FALSE);
        String note = HelperUtils.getString(cursor, "note", null);
        String doctorPhone = HelperUtils.getString(cursor, "doctor_phone_number", "");
        String clinicName = HelperUtils.getString(cursor, "clinic_name", "");

        ShareDetail shareDetail = new ShareDetail(remoteId, userId, reportId, createDate, syncStatus,
                email, name, isDoctor, note, doctorPhone, clinicName);
        // _id is not one of the constructor arguments here, so it is assigned on the object
        // afterwards.
        shareDetail._id = HelperUtils.getLong(cursor, "_id", 0L);

        return shareDetail;
    }

    /**
     * Walks the cursor with moveToNext, so a freshly queried cursor yields every row, and a null
     * cursor gives an empty list. Any exception while reading is logged and the rows read so far
     * are returned. The finally block closes the cursor in every case.
     */
    private static List<ShareDetail> shareDetailsFromCursor(final Cursor cursor) {
        List<ShareDetail> shareDetails = new ArrayList<>();

        try {
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    shareDetails.add(shareDetailFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Failed to parse reports");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return shareDetails;
    }

    /**
     * Only enqueues a share sync request built by ShareRequestHandler, so it returns before any
     * network work runs.
     */
    public static void requestSyncShareDetails(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, ShareRequestHandler.createSyncShareDetailsData(userId));
    }
}
