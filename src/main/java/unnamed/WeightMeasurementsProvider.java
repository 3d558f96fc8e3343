/*
 * Handles delete, insert, query and update on the weight_measurements table for one user, whose id
 * is the URI's second path segment. Every filter starts with "user_id=<id>", and a non-empty
 * caller selection is ANDed in parentheses: "x > ?" for user 42 becomes "user_id=42 AND (x > ?)".
 * The parentheses keep an OR in the caller's text inside the user filter. Selection arguments are
 * passed only along with a selection, and a non-numeric segment makes Long.parseLong throw
 * NumberFormatException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtatia.android.provider.UriHandler;

public class WeightMeasurementsProvider extends UriHandler {
    public WeightMeasurementsProvider(int code, SQLiteOpenHelper dbHelper) {
        super(code, dbHelper);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        boolean withSelection = !TextUtils.isEmpty(selection);
        return this.simpleDelete(
                context,
                "weight_measurements",
                uri,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (!withSelection ? "" : " AND (" + selection + ")"),
                withSelection ? selectionArgs : null
        );
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // The id from the URI replaces any user_id already in values, so the row is written under
        // the URI's user.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return this.simpleInsert(context, "weight_measurements", uri, values);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean withSelection = !TextUtils.isEmpty(selection);
        return this.queryFullTable(
                context,
                "weight_measurements",
                uri, projection,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (!withSelection ? "" : " AND (" + selection + ")"),
                withSelection ? selectionArgs : null, sortOrder
        );
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean withSelection = !TextUtils.isEmpty(selection);
        return this.simpleUpdate(
                context,
                "weight_measurements", uri, values,
                "user_id=" + Long.parseLong(uri.getPathSegments().get(1)) + (!withSelection ? "" : " AND (" + selection + ")"),
                !withSelection ? null : selectionArgs
        );
    }
}
