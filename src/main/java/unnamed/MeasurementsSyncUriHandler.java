/*
 * Read-only handler for one user's measurement rows. insert, update and delete throw
 * UnsupportedOperationException. query limits the measurements table to the user id taken from the
 * URI before adding any caller selection.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class MeasurementsSyncUriHandler extends com.ixtatia.android.provider.UriHandler {

    public MeasurementsSyncUriHandler(int uriMatchCode, SQLiteOpenHelper dbHelper) {
        super(uriMatchCode, dbHelper);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean isSelectionNotEmpty = !TextUtils.isEmpty(selection);
        // The second path segment is the user id, so a path /x/42 gives "42".
        String userId = uri.getPathSegments().get(1);
        String finalWhere = "user_id=?";
        String finalHealthMetricTypeWhere = finalWhere + (isSelectionNotEmpty ? " AND " + selection : "");
        String[] finalArgs;
        // user_id=? comes first in the clause, so userId must be the first argument, followed by
        // the caller's arguments. For example, selection "type=?" with ["3"] becomes "user_id=?
        // AND type=?" with ["42","3"]. Caller arguments are dropped when selection is empty.
        if (isSelectionNotEmpty && selectionArgs != null) {
            finalArgs = new String[selectionArgs.length + 1];
            finalArgs[0] = userId;
            System.arraycopy(selectionArgs, 0, finalArgs, 1, selectionArgs.length);
        } else {
            finalArgs = new String[]{userId};
        }
        return queryTable(context, "measurements", uri, projection, finalHealthMetricTypeWhere, finalArgs, sortOrder);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MeasurementsSyncUriHandler doesn't support insert operation");
    }
}
