/*
 * Stores and reads a user's reports through a content URI of the form users/{userId}/reports.
 * queryReports builds that URI, queries it newest first by create_date, and hands the cursor to
 * readReports, which turns each row into a Report through readReport. insertReports turns each
 * report into column values with toContentValues and applies all inserts as one batch.
 * startReportsSync queues a network sync request for a user and does not wait for it.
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
import com.ixtatia.android.io.network.request.ReportsRequestHandler;

import java.util.ArrayList;
import java.util.List;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.Logger;
import unnamed.Report;

public class ReportsProvider {
    /**
     * Appends three segments to the authority URI; for userId 42 the result ends in
     * users/42/reports.
     */
    public static Uri buildUserReportsUri(final long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("reports")
                .build();
    }

    private static ContentValues toContentValues(Report report) {
        ContentValues values = new ContentValues(9);

        // _id holds the local row id and remote_id holds the value from getId; readReport reads
        // both columns back into the same fields.
        HelperUtils.put(values, "_id", report._id);
        HelperUtils.put(values, "remote_id", report.getId());
        HelperUtils.put(values, "user_id", report.getUserId());
        HelperUtils.put(values, "create_date", report.getCreateDate());
        HelperUtils.put(values, "start_date", report.getStartDate());
        HelperUtils.put(values, "end_date", report.getEndDate());
        HelperUtils.put(values, "name", report.getName());
        HelperUtils.put(values, "download_url", report.getDownloadUrl());
        HelperUtils.put(values, "status", report.getStatus());
        HelperUtils.put(values, "manual", report.getManual());
        HelperUtils.put(values, "timezone_offset", report.getTimezoneOffset());

        return values;
    }

    public static List<Report> queryReports(final Context context, final long userId) {
        Uri uri = buildUserReportsUri(userId);
        String sortOrder = "create_date DESC";
        // If the query returns null, try-with-resources skips the close and readReports returns an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder)) {
            return readReports(cursor);
        }
    }

    public static void insertReports(final Context context, final List<Report> reports) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (final Report report : reports) {
            // Each report goes under the URI of its own user id, so one batch can insert rows for
            // several users.
            Uri uri = buildUserReportsUri(report.getUserId());
            ops.add(ContentProviderOperation.newInsert(uri).withValues(toContentValues(report)).build());
        }
        try {
            // Failures are logged and not rethrown, so callers cannot tell whether the inserts
            // happened.
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert reports");
        }
    }

    private static Report readReport(Cursor cursor) {
        // Absent values fall back to the defaults passed here: 0 for numbers, an empty string for
        // text and false for manual; the constructor's last argument is always null.
        Long longDefValue = Long.valueOf(0);

        Report report = new Report(
                HelperUtils.getLong(cursor, "remote_id", longDefValue),
                HelperUtils.getLong(cursor, "user_id", longDefValue),
                HelperUtils.getLong(cursor, "create_date", longDefValue),
                HelperUtils.getLong(cursor, "start_date", longDefValue),
                HelperUtils.getLong(cursor, "end_date", longDefValue),
                HelperUtils.getString(cursor, "name", ""),
                HelperUtils.getString(cursor, "download_url", ""),
                HelperUtils.getString(cursor, "status", ""),
                HelperUtils.getBoolean(cursor, "manual", Boolean.FALSE),
                HelperUtils.getLong(cursor, "timezone_offset", longDefValue),
                null);
        // The constructor takes no local row id, so _id is set after construction.
        report._id = HelperUtils.getLong(cursor, "_id", longDefValue);

        return report;
    }

    private static List<Report> readReports(Cursor cursor) {
        List<Report> reports = new ArrayList<>();
        try {
            if (cursor != null) {
                // moveToNext starts before the first row, so an empty cursor yields an empty list.
                while (cursor.moveToNext()) {
                    reports.add(readReport(cursor));
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Failed to parse reports");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reports;
    }

    public static void startReportsSync(Context context, long userId) {
        // Only queues the request, so a query made right after this call may not yet reflect the
        // sync.
        AsyncReceiverWorker.enqueue(context, ReportsRequestHandler.createSyncReportsData(userId));
    }

}
