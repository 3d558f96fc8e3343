/*
 * Reads and writes Flickr photo metadata rows at one provider URI that is not scoped per user.
 * getAllPhotoMetadata maps each row through fromCursor. insertPhotoMetadata and
 * deletePhotoMetadata add a row or remove rows by flickr_id. startSyncFlickr queues a Flickr sync
 * request for a user.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.FlickrRequestHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlickrPhoto;
import com.ixtatia.android.utils.HelperUtils;

public abstract class FlickrPhotoMetadataTable {
    public static final Uri FLICKR_METADATA_URI = Uri.withAppendedPath(ProviderUris.authorityUri, "flickr_photo_metadata");

    public static List<FlickrPhoto> getAllPhotoMetadata(Context context) {
        final List<FlickrPhoto> photoMetadataList = new ArrayList<>();

        try (Cursor cursor = context.getContentResolver().query(FLICKR_METADATA_URI, null, null, null, null)) {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop never
            // runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                photoMetadataList.add(FlickrPhotoMetadataTable.fromCursor(cursor));
                cursor.moveToNext();
            }
        }

        return photoMetadataList;
    }

    public static FlickrPhoto fromCursor(Cursor cursor) {
        FlickrPhoto photoMetadata = new FlickrPhoto();
        photoMetadata.id = HelperUtils.getLong(cursor, "_id", null);
        photoMetadata.flickrId = HelperUtils.getString(cursor, "flickr_id", null);
        photoMetadata.urlZ = HelperUtils.getString(cursor, "urlz", null);
        photoMetadata.loadDate = HelperUtils.getLong(cursor, "load_date", null);
        return photoMetadata;
    }

    public static void deletePhotoMetadata(Context context, FlickrPhoto photoMetadata) {
        // Matches on flickr_id, not _id, so every row with that Flickr id is removed.
        context.getContentResolver().delete(FLICKR_METADATA_URI, "flickr_id=?", new String[]{photoMetadata.flickrId});
    }

    public static void startSyncFlickr(Context context, long userId) {
        // userId only goes into the request data; the table itself is shared by all users.
        AsyncReceiverWorker.enqueue(context, FlickrRequestHandler.createSyncFlickrData(userId));
    }

    public static void insertPhotoMetadata(Context context, FlickrPhoto photoMetadata) {
        // _id is not written; the provider assigns it and fromCursor reads it back into id.
        final ContentValues values = new ContentValues(3);
        HelperUtils.put(values, "flickr_id", photoMetadata.flickrId);
        HelperUtils.put(values, "urlz", photoMetadata.urlZ);
        HelperUtils.put(values, "load_date", photoMetadata.loadDate);
        context.getContentResolver().insert(FLICKR_METADATA_URI, values);
    }
}
