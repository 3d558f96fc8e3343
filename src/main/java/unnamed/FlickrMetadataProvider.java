/*
 * Serves insert, query, update and delete for one SQLite table by passing a fixed table name and
 * the caller's arguments to the matching base-class helper. The code and SQLiteOpenHelper given to
 * the constructor go to the base class, which does the database work. Each method returns whatever
 * its helper returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixtatia.android.provider.BaseProvider;

public class FlickrMetadataProvider extends BaseProvider {

    public FlickrMetadataProvider(int code, SQLiteOpenHelper mSqlOpenHelper) {
        super(code, mSqlOpenHelper);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // All four operations spell out the same table name, so renaming the table means changing
        // each of them.
        return insertIntoTable(context, "flickr_photo_metadata", uri, values);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryTable(context, "flickr_photo_metadata", uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return updateTable(context, "flickr_photo_metadata", uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        return deleteFromTable(context, "flickr_photo_metadata", uri, selection, selectionArgs);
    }
}
