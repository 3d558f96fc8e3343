/*
 * Collects image URIs once, in the constructor, from the app's saved photo metadata and, when
 * media permission allows, from the device's MediaStore images. pickRandomUri then draws from that
 * fixed list.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtatia.android.provider.FlickrPhotoMetadataTable;
import com.ixtatia.android.utils.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MediaUriPicker {

    private final List<Uri> uris;
    /**
     * Seeded with the construction time, so two pickers created in the same millisecond produce
     * the same sequence of picks.
     */
    private final Random random = new Random(System.currentTimeMillis());

    public MediaUriPicker(Activity activity, boolean device, boolean app) {
        boolean hasPermission = PermissionManager.mediaPermission.isGranted(activity);

        // With app set, app photos always load and device photos are added only when permission
        // and device are both true. Otherwise permission plus device gives device photos alone, and
        // without device the list is app photos plus device photos when permitted.
        if (app) {
            uris = getAppPhotoUris(activity);
            if (hasPermission && device) {
                uris.addAll(getDevicePhotoUris(activity));
            }
        } else {
            if (hasPermission && device) {
                uris = getDevicePhotoUris(activity);
            } else {
                uris = getAppPhotoUris(activity);
                if (hasPermission) {
                    uris.addAll(getDevicePhotoUris(activity));
                }
            }
        }
    }

    public Uri pickRandomUri() {
        if (!uris.isEmpty()) {
            // An empty list returns Uri.EMPTY, because nextInt(0) would throw.
            return uris.get(random.nextInt(uris.size()));
        }
        return Uri.EMPTY;
    }

    /**
     * Queries only the _id column, sorted by bucket display name, and appends each id to the
     * external images URI, so the list follows bucket order.
     */
    private List<Uri> getDevicePhotoUris(Context context) {
        String[] projection = {"_id"};
        String sortOrder = "bucket_display_name";

        Cursor activityImagesCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        try {
            List<Uri> uris = new ArrayList<>(activityImagesCursor.getCount());
            final int columnIndexID = activityImagesCursor.getColumnIndex(
                    MediaStore.Images.Media._ID);
            for (activityImagesCursor.moveToFirst(); !activityImagesCursor.isAfterLast(); activityImagesCursor.moveToNext()) {
                int imageID = activityImagesCursor.getInt(columnIndexID);
                uris.add(ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageID));
            }
            return uris;
        } finally {
            // Runs even if reading fails, so the cursor is always closed.
            activityImagesCursor.close();
        }
    }

    private List<Uri> getAppPhotoUris(Context context) {
        List<FlickrPhoto> allPhotoMetadata = FlickrPhotoMetadataTable.getAllPhotoMetadata(context);
        List<Uri> uris = new ArrayList<>(allPhotoMetadata.size());

        for (FlickrPhoto record : allPhotoMetadata) {
            // Each record's urlZ string becomes one URI, in the order the metadata table returns
            // the records.
            uris.add(Uri.parse(record.urlZ));
        }

        return uris;
    }
}
