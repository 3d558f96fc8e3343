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

import unnamed.ContentUtils;
import unnamed.Logger;
import unnamed.Report;

public class ReportsProvider {
    /**
     * Builds the path users/{userId}/reports under the provider authority. For example, user 42
     * gives .../users/42/reports.
     */
    public static Uri buildUserReportsUri(final long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("reports")
                .build();
    }

    /**
     * The "_id" column is written from the report's local id.
     */
    private static ContentValues toContentValues(Report report) {
        ContentValues values = new ContentValues(9);

        ContentUtils.putLong(values, "_id", report.id);
        ContentUtils.putLong(values, "remote_id", report.getRemoteId());
        ContentUtils.putLong(values, "user_id", report.getUserId());
        ContentUtils.putLong(values, "create_date", report.getCreateDate());
        ContentUtils.putLong(values, "start_date", report.getStartDate());
        ContentUtils.putLong(values, "end_date", report.getEndDate());
        ContentUtils.putString(values, "name", report.getName());
        ContentUtils.putString(values, "download_url", report.getDownloadUrl());
        ContentUtils.putString(values, "status", report.getStatus());
        ContentUtils.putBoolean(values, "manual", report.isManual());
        ContentUtils.putLong(values, "timezone_offset", report.getTimezoneOffset());

        return values;
    }

    public static List<Report> queryReports(final Context context, final long userId) {
        Uri uri = buildUserReportsUri(userId);
        // Newest reports come first.
        String sortOrder = "create_date DESC";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder)) {
            return readReports(cursor);
        }
    }

    /**
     * Each report is inserted under its own user's URI, so one batch may span several users. A
     * failed batch is only logged and never thrown, so callers cannot tell whether the insert
     * happened.
     */
    public static void insertReports(final Context context, final List<Report> reports) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (final Report report : reports) {
            Uri uri = buildUserReportsUri(report.getUserId());
            ops.add(ContentProviderOperation.newInsert(uri).withValues(toContentValues(report)).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert reports");
        }
    }

    private static Report readReport(Cursor cursor) {
        Long longDefValue = Long.valueOf(0);

        // Absent or null columns fall back to 0, an empty string or false, so a partly filled row
        // still becomes a Report. The final argument is always null here.
        Report report = new Report(
                ContentUtils.getLong(cursor, "remote_id", longDefValue),
                ContentUtils.getLong(cursor, "user_id", longDefValue),
                ContentUtils.getLong(cursor, "create_date", longDefValue),
                ContentUtils.getLong(cursor, "start_date", longDefValue),
                ContentUtils.getLong(cursor, "end_date", longDefValue),
                ContentUtils.getString(cursor, "name", ""),
                ContentUtils.getString(cursor, "download_url", ""),
                ContentUtils.getString(cursor, "status", ""),
                ContentUtils.getBoolean(cursor, "manual", Boolean.FALSE),
                ContentUtils.getLong(cursor, "timezone_offset", longDefValue),
                null);
        // The local row id is not a constructor argument, so it is set afterwards. It defaults to
        // 0 like the other longs.
        report.id = ContentUtils.getLong(cursor, "_id", longDefValue);

        return report;
    }

    /**
     * Closes the cursor itself, whatever happens. A null cursor yields an empty list. If parsing
     * fails partway, the exception is logged and the reports read so far are returned.
     */
    private static List<Report> readReports(Cursor cursor) {
        List<Report> reports = new ArrayList<>();
        try {
            if (cursor != null) {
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

    /**
     * Only queues a background sync request for this user. Results arrive later, not through this
     * call.
     */
    public static void startReportsSync(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, ReportsRequestHandler.createSyncReportsData(userId));
    }

}
