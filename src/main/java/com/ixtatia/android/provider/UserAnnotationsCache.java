/*
 * Manages a user's annotations in the app's content provider: inserting, updating, marking and
 * deleting rows, reading them back by date or sync state, and queuing background sync or migration
 * work. Single rows are addressed by URIs ending in the annotation id, while bulk changes go
 * through applyBatch and log failures instead of throwing. sync_status drives most queries: 1, and
 * 2 with or without a remote id, separate pending from synced rows, 4 marks a row for deletion,
 * and the '| 3 = 3' test keeps statuses 0 to 3. Photo URIs are stored encoded by uriToString and
 * read through getUriColumn.
 */
package com.ixtatia.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.NotesMigrationRequestHandler;
import com.ixtatia.android.io.network.request.UserAnnotationsRequestHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotationPhotoUris;
import unnamed.AnnotationStatus;
import unnamed.Logger;
import unnamed.UserAnnotation;

import static com.ixtatia.android.utils.HelperUtils.getInt;
import static com.ixtatia.android.utils.HelperUtils.getLong;
import static com.ixtatia.android.utils.HelperUtils.getString;
import static com.ixtatia.android.utils.HelperUtils.put;
import static com.ixtatia.android.utils.HelperUtils.put;
import static com.ixtatia.android.utils.HelperUtils.put;

public abstract class UserAnnotationsCache {
    /**
     * max(date) is aliased as max_date, which getRecentAnnotations sorts on; this projection holds
     * no _id, user or photo columns.
     */
    private static final String[] summaryProjection = new String[]{"max (date) as max_date", "content", "category"};

    /**
     * The extra 'recent' segment selects a separate provider path, used only by
     * getRecentAnnotations.
     */
    private static Uri recentUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("user_annotations")
                .appendPath("recent")
                .build();
    }

    public static Uri annotationsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("user_annotations")
                .build();
    }

    /**
     * Addresses one annotation by appending its local id; updates through this URI pass no where
     * clause and rely on the id in the path.
     */
    private static Uri annotationUri(long userId, long id) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("user_annotations")
                .appendPath(Long.toString(id))
                .build();
    }

    public static void updateDate(Context context, long userId, long id, long timestamp) {
        Uri uri = annotationUri(userId, id);
        ContentValues values = new ContentValues();
        put(values, "date", timestamp);
        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * One update per status, keyed by each status's id and writing only remote_id and sync_status,
     * applied as one batch.
     */
    public static void updateSyncStatuses(Context context, long userId, List<AnnotationStatus> statuses) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (AnnotationStatus status : statuses) {
            operations.add(ContentProviderOperation.newUpdate(annotationUri(userId, status.getId()))
                    .withValues(toStatusContentValues(status)).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to update user association status");
        }
    }

    public static void updateSyncStatus(Context context, long userId, long recordId, int status) {
        Uri uri = annotationUri(userId, recordId);
        ContentValues values = new ContentValues();
        put(values, "sync_status", status);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static boolean updateAnnotation(Context context, UserAnnotation annotation) {
        Uri uri = annotationUri(annotation.getUserId(), annotation._id);
        ContentValues values = toContentValues(annotation);
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    public static Long insertAnnotation(Context context, UserAnnotation annotation) {
        Uri uri = annotationsUri(annotation.getUserId());
        ContentValues values = toContentValues(annotation);
        Uri result = context.getContentResolver().insert(uri, values);
        if (result != null) {
            return Long.parseLong(result.getLastPathSegment());
        } else {
            return null;
        }
    }

    /**
     * Flags every annotation at exactly this timestamp with status 4 instead of deleting it, so
     * getDeletedAnnotations can find it later; a sync is queued only when at least one row
     * changed.
     */
    public static boolean markForDeletion(Context context, long userId, long timestamp) {
        Uri uri = annotationsUri(userId);
        ContentValues values = new ContentValues();
        put(values, "sync_status", 4);
        String where = "date = " + timestamp;
        boolean exists = context.getContentResolver().update(uri, values, where, null) > 0;
        if (exists) {
            UserAnnotationsCache.startAnnotationsSync(context, userId);
        }
        return exists;
    }

    /**
     * Deletes by local id, one operation per id; an empty list gives an empty batch.
     */
    public static void deleteAnnotations(Context context, long userId, List<Long> ids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(ids.size());
        for (Long id : ids) {
            operations.add(ContentProviderOperation.newDelete(annotationUri(userId, id)).build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to delete annotations from local cache");
        }
    }

    public static List<UserAnnotation> getAnnotationsWithPendingPhotos(Context context, long userId) {
        Uri uri = annotationsUri(userId);

        // Keeps rows with status 0 to 3 that have any stored photo URI.
        String where = "sync_status | 3 = 3 AND photo_uri IS NOT NULL";
        Cursor cursor = context.getContentResolver().query(uri, null, where, null, null);
        return cursorToAnnotations(cursor);
    }

    public static AnnotationPhotoUris getPhotoUris(Context context, long userId, long date) {
        Uri uri = annotationsUri(userId);
        String where = "date = " + date;
        try (Cursor cursor = context.getContentResolver().query(uri, null, where, null, null)) {
            // Null when the cursor is null or no row has this date; when several share the date,
            // the first row wins.
            if (cursor == null || !cursor.moveToFirst()) return null;
            return new AnnotationPhotoUris(getUriColumn(cursor, "photo_uri"),
                    getUriColumn(cursor, "photo_thumbnail_uri"));
        }
    }

    private static ContentValues toContentValues(UserAnnotation annotation) {
        // Holds every field except user_id and _id: the user is carried by the URI and the id by
        // the row itself. Photo URIs are encoded before storing.
        ContentValues values = new ContentValues(9);
        values.put("content", annotation.getContent());
        put(values, "date", annotation.getDate());
        put(values, "timezone", annotation.getTimezone());
        put(values, "category", annotation.getCategory());
        put(values, "type", annotation.getType());
        put(values, "target", annotation.getTarget());
        put(values, "sync_status", annotation.getSyncStatus());
        put(values, "remote_id", annotation.getRemoteId());
        values.put("photo_uri", uriToString(annotation.getPhotoUri()));
        values.put("photo_thumbnail_uri", uriToString(annotation.getPhotoThumbUri()));
        return values;
    }

    private static ContentValues toStatusContentValues(AnnotationStatus status) {
        ContentValues values = new ContentValues(2);
        put(values, "remote_id", status.getRemoteId());
        put(values, "sync_status", status.getSyncStatus());
        return values;
    }

    /**
     * Decodes before parsing because uriToString stored the encoded form; null or empty text gives
     * null.
     */
    private static Uri getUriColumn(Cursor cursor, String key) {
        String uriString = getString(cursor, key, null);
        return !TextUtils.isEmpty(uriString) ? Uri.parse(Uri.decode(uriString)) : null;
    }

    public static String uriToString(Uri uri) {
        return uri != null ? Uri.encode(uri.toString()) : null;
    }

    public static List<UserAnnotation> getRecentAnnotations(Context context, long userId, int count) {
        Uri uri = recentUri(userId);
        // Skips rows with a status outside 0 to 3 or with empty content; the limit rides in the
        // sort string, so count 5 gives 'max_date DESC LIMIT 5'.
        String select = "sync_status | 3 = 3 AND (content IS NOT NULL AND content <> '')";
        String sortOrder = "max_date DESC LIMIT " + count;
        Cursor cursor = context.getContentResolver().query(uri, summaryProjection, select, null, sortOrder);
        return cursorToAnnotations(cursor);
    }

    public static UserAnnotation getAnnotationByDate(Context context, long userId, long date) {
        Uri uri = annotationsUri(userId);
        // A NULL status is accepted explicitly here, since NULL | 3 is NULL and would fail the bit
        // test.
        String select = "(sync_status is null OR sync_status | 3=3) AND date = " + date;
        try (Cursor cursor = context.getContentResolver().query(uri, null, select, null, null)) {
            if (cursor.moveToFirst()) {
                return cursorToAnnotation(cursor, BaseColumns._ID);
            }
        }
        return null;
    }

    public static List<UserAnnotation> getDeletedAnnotations(Context context, long userId) {
        Uri uri = annotationsUri(userId);
        // Status 4 rows are the ones flagged by markForDeletion.
        String select = "sync_status = 4";
        Cursor cursor = context.getContentResolver().query(uri, null, select, null, null);
        return cursorToAnnotations(cursor);
    }

    public static List<UserAnnotation> getPhotoAnnotationsSince(Context context, long userId, long date) {
        Uri uri = annotationsUri(userId);
        String select = "sync_status | 3 = 3 AND photo_uri IS NOT NULL AND date >= " + date;
        Cursor cursor = context.getContentResolver().query(uri, null, select, null, null);
        return cursorToAnnotations(cursor);
    }

    public static List<UserAnnotation> getSyncedAnnotations(Context context, long userId) {
        Uri uri = annotationsUri(userId);
        // Together with getPendingAnnotations this splits status-2 rows by remote id: with one
        // they count as synced, without one as pending.
        String select = "(sync_status=2) AND (remote_id IS NOT NULL)";
        Cursor cursor = context.getContentResolver().query(uri, null, select, null, null);
        return cursorToAnnotations(cursor);
    }

    public static List<UserAnnotation> getPendingAnnotations(Context context, long userId) {
        Uri uri = annotationsUri(userId);
        // Status 1 rows, plus status-2 rows still lacking a remote id.
        String select = "(sync_status=1) OR (sync_status = 2 AND  remote_id IS NULL)";
        Cursor cursor = context.getContentResolver().query(uri, null, select, null, null);
        return cursorToAnnotations(cursor);
    }

    public static List<Long> getAnnotationDates(Context context, long userId) {
        Uri uri = annotationsUri(userId);
        String[] projection = new String[]{"date"};
        // NULL <> 0 is NULL in SQL, so rows with no status are left out along with status 0.
        String select = "sync_status <> 0";
        try (Cursor cursor = context.getContentResolver().query(uri, projection, select, null, null)) {
            return cursorToDates(cursor);
        }
    }

    /**
     * Every annotation goes to the same user URI in one batch; a failure is logged rather than
     * thrown.
     */
    public static void insertAnnotations(Context context, long userId, List<UserAnnotation> annotations) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (UserAnnotation annotation : annotations) {
            operations.add(ContentProviderOperation.newInsert(annotationsUri(userId))
                    .withValues(toContentValues(annotation))
                    .build());
        }
        try {
            context.getContentResolver().applyBatch("com.ixtatia.android", operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to insert annotations");
        }
    }

    /**
     * idColumn lets the caller name the column holding the row id; the getters supply fallbacks, 0
     * for ids and date, null for most other fields.
     */
    public static UserAnnotation cursorToAnnotation(Cursor cursor, String idColumn) {
        UserAnnotation annotation = new UserAnnotation(
                getLong(cursor, "user_id", 0L),
                getString(cursor, "content", null),
                getLong(cursor, "date", 0L),
                getString(cursor, "timezone", null),
                getString(cursor, "category", "'"),
                getInt(cursor, "sync_status", null),
                getLong(cursor, "remote_id", null),
                getUriColumn(cursor, "photo_uri"),
                getUriColumn(cursor, "photo_thumbnail_uri"),
                getString(cursor, "type", null),
                getString(cursor, "target", null)
        );
        annotation._id = getLong(cursor, idColumn, 0L);
        return annotation;
    }

    /**
     * moveToFirst guards the empty case before the do-while; an exception while mapping is logged
     * and the rows read so far are returned. A non-null cursor is closed here, so callers must not
     * reuse it.
     */
    private static List<UserAnnotation> cursorToAnnotations(Cursor cursor) {
        ArrayList<UserAnnotation> items = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        items.add(cursorToAnnotation(cursor, BaseColumns._ID));
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Failed to parse user annotations");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Same loop as cursorToAnnotations but reads only the date column, with 0 as the fallback.
     */
    private static List<Long> cursorToDates(Cursor cursor) {
        ArrayList<Long> dates = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        dates.add(getLong(cursor, "date", 0L));
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Failed to parse annotation timestamps");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dates;
    }

    /**
     * Removes rows whose status is NULL; rows with any status, including 0, are kept.
     */
    public static void deleteUnsyncedAnnotations(Context context, long userId) {
        Uri uri = annotationsUri(userId);
        context.getContentResolver().delete(uri, "sync_status is null", null);
    }

    /**
     * Only enqueues the migration request; the work runs later in the worker, not within this
     * call.
     */
    public static void startWeightNotesMigration(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, NotesMigrationRequestHandler.createMigrateWeightNotesData(userId));
    }

    /**
     * Only enqueues the sync request for this user; markForDeletion calls this after flagging
     * rows.
     */
    public static void startAnnotationsSync(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, UserAnnotationsRequestHandler.createSyncUserAnnotationsData(userId));
    }
}
