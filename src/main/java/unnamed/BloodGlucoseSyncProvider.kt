/*
 * Handles one content-provider route for blood glucose sync status on top of ContentTableHandler.
 * query joins each measurement with its sync status row and limits the result to the user named in
 * the URI. insert, update and delete act on the sync status table alone. The SQL itself runs in
 * the base class's table helpers.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.ContentTableHandler

class BloodGlucoseSyncProvider(code: Int, helper: SQLiteOpenHelper) : ContentTableHandler(code, helper) {
    override fun query(
        context: Context?, uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        // Implicit join of measurements with their sync status rows; the join condition is part of
        // the selection.
        val tables = "blood_glucose_measurements, blood_glucose_sync_status"
        // Ends with a space so the caller's clause can follow. Wrapping that clause in parentheses
        // keeps its OR terms inside the user filter.
        var mergedSelection =
            "blood_glucose_sync_status.glucose_measurement_id = blood_glucose_measurements._id" +
                    " AND blood_glucose_measurements.user_id =? "
        // A null or empty selection leaves only the join and the user filter.
        if (selection != null && selection.isNotEmpty()) {
            mergedSelection += "AND ($selection)"
        }
        // The user id comes from the second path segment and binds to the first placeholder, so it
        // must come before the caller's args.
        val selectionArgsAsList = listOf(
            *arrayOf<String>(
                uri.pathSegments[1]
            )
        )
        // E.g. a URI whose second path segment is 42, with selection args [7], gives [42, 7]. The
        // URI needs at least two path segments, or pathSegments[1] throws.
        val mergedSelectionArgs = if (selectionArgs != null) {
            selectionArgsAsList + selectionArgs.toList()
        } else {
            selectionArgsAsList
        }
        return queryTables(
            context,
            tables,
            uri,
            projection,
            mergedSelection,
            mergedSelectionArgs.toTypedArray(),
            sortOrder
        )
    }

    /**
     * Writes only the sync status table, never the measurements.
     */
    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        return insertIntoTable(
            context, "blood_glucose_sync_status",
            uri, values
        )
    }

    override fun update(
        context: Context?, uri: Uri, values: ContentValues?,
        selection: String,
        selectionArgs: Array<String>?
    ): Int {
        // Caller selection and args are passed on to the table helper.
        return updateTable(
            context, "blood_glucose_sync_status",
            uri, values, selection, selectionArgs
        )
    }

    override fun delete(
        context: Context?, uri: Uri,
        selection: String,
        selectionArgs: Array<String>?
    ): Int {
        // Caller selection and args are passed on to the table helper.
        return deleteFromTable(
            context, "blood_glucose_sync_status",
            uri, selection, selectionArgs
        )
    }
}
