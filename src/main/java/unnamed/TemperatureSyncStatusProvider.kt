/*
 * Serves temperature sync status rows through BaseDataProvider's helpers. A query joins the sync
 * status table with temperature_measurements and limits it to one user. That user's id is read
 * from the second URI path segment and bound ahead of any caller arguments. Insert, delete and
 * update act on temperature_sync_status alone and pass the caller's values and selection straight
 * to the base helpers.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.BaseDataProvider

/**
 * Provides all kinds of operations for temperature sync status.
 */
class TemperatureSyncStatusProvider : BaseDataProvider {

    override fun query(
        context: Context?,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // A comma-separated table list forms an implicit join, which the next condition narrows.
        val tableToQuery = "temperature_measurements, temperature_sync_status"
        val tableJoin = ("temperature_sync_status.temperature_measurement_id = temperature_measurements._id"
                + " AND temperature_measurements.user_id =? ")
        var mergedSelection = tableJoin
        // The caller's selection follows the trailing space after "?". For example, "synced = 0"
        // gives "... user_id =? AND synced = 0".
        if (selection != null && !selection.isEmpty()) {
            mergedSelection += "AND " + selection
        }
        val selArgs = ArrayList<String>()
        // The user id goes first because its "?" comes before any placeholder in the caller's
        // selection. For example, a path of /x/42 binds "42". A URI with fewer than two segments
        // throws IndexOutOfBoundsException.
        selArgs.add(uri.pathSegments[1])
        if (selectionArgs != null) {
            selArgs.addAll(selectionArgs)
        }
        return queryFullTable(context, tableToQuery, uri, projection, mergedSelection, selArgs.toTypedArray(), sortOrder)
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri {
        return simpleInsert(context, "temperature_sync_status", uri, values)
    }

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        return simpleDelete(context, "temperature_sync_status", uri, selection, selectionArgs)
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return simpleUpdate(context, "temperature_sync_status", uri, values, selection, selectionArgs)
    }

    /**
     * Passes the match code and database helper to BaseDataProvider.
     */
    constructor(code: Int, dbHelper: SQLiteOpenHelper) : super(code, dbHelper)
}
