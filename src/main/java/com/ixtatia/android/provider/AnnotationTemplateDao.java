/*
 * Stores and loads a user's annotation templates through the app's content provider under
 * users/<id>/annotation_templates. Reads go through a cursor that readAnnotationTemplates turns
 * into AnnotationTemplate objects, joining items with commas on write and splitting them on read.
 * replaceAnnotationTemplates swaps the whole set in one batch. requestAnnotationTemplates only
 * enqueues a background request and writes nothing itself.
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
import com.ixtatia.android.io.network.request.AnnotationTemplatesRequestHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import com.ixtatia.android.utils.HelperUtils;
import unnamed.AnnotationTemplate;

public abstract class AnnotationTemplateDao {

    /**
     * Each user gets a separate collection path, so every query, delete and insert here touches
     * only that user's rows.
     */
    private static Uri annotationTemplatesUri(final long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("annotation_templates")
                .build();
    }

    public static List<AnnotationTemplate> getAnnotationTemplates(final Context context, final long userId) {
        final Uri annotationTemplatesUri = annotationTemplatesUri(userId);
        // The selection drops rows whose category is SQL NULL as well as rows holding the literal
        // text 'null'; the null projection asks for all columns.
        final Cursor cursor = context.getContentResolver().query(annotationTemplatesUri, null, "category IS NOT NULL AND category <> 'null'", null, null);
        return readAnnotationTemplates(cursor);
    }

    private static ContentValues toContentValues(final AnnotationTemplate annotationTemplates, final long userId) {
        final ContentValues contentValues = new ContentValues(4);
        HelperUtils.put(contentValues, "user_id", userId);
        HelperUtils.put(contentValues, "name", annotationTemplates.getName());
        HelperUtils.put(contentValues, "category", annotationTemplates.getCategory());
        // Items are stored as one comma-joined string, which readAnnotationTemplate splits back;
        // an item that itself contains a comma comes back as two items.
        HelperUtils.put(contentValues, "items", TextUtils.join(",", annotationTemplates.getItems()));
        return contentValues;
    }

    private static AnnotationTemplate readAnnotationTemplate(final Cursor cursor) {
        final String name = HelperUtils.getString(cursor, "name", "");
        final String category = HelperUtils.getString(cursor, "category", "");
        // A missing or empty items value splits into a one-element array holding an empty string,
        // not an empty array.
        final String[] items = HelperUtils.getString(cursor, "items", "").split(",");
        return new AnnotationTemplate(name, category, items);
    }

    private static List<AnnotationTemplate> readAnnotationTemplates(final Cursor cursor) {
        final List<AnnotationTemplate> annotationTemplates = new ArrayList<>();
        try {
            // A null cursor or one with no rows yields an empty list; any exception stops reading
            // and is logged, and the rows parsed so far are still returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    annotationTemplates.add(readAnnotationTemplate(cursor));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        } catch (Exception e) {
            Logger.e(e, "Failed to parse annotation templates");
        } finally {
            // The cursor is closed here in every case, so callers must not reuse it after passing
            // it in.
            if (cursor != null) {
                cursor.close();
            }
        }
        return annotationTemplates;
    }

    public static void replaceAnnotationTemplates(final Context context, final long userId, final List<AnnotationTemplate> annotationTemplateList) {
        final Uri annotationsUri = annotationTemplatesUri(userId);

        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        // The delete comes first so the batch clears every existing template for the user before
        // the inserts; an empty list therefore just empties the collection.
        opList.add(ContentProviderOperation.newDelete(annotationsUri).build());
        for (AnnotationTemplate annotationTemplate : annotationTemplateList) {
            ContentValues cv = toContentValues(annotationTemplate, userId);
            opList.add(ContentProviderOperation.newInsert(annotationsUri).withValues(cv).build());
        }

        try {
            // Batch failures are logged and swallowed, so callers get no signal that the
            // replacement did not happen.
            context.getContentResolver().applyBatch("com.ixtatia.android", opList);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e, "Failed to replace annotation templates");
        }
    }

    public static void requestAnnotationTemplates(final Context context, final long userId) {
        AsyncReceiverWorker.enqueue(context, AnnotationTemplatesRequestHandler.createGetAnnotationTemplatesData(userId));
    }
}
