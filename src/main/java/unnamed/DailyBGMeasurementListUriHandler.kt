/*
 * Serves read-only content-provider queries for one user's blood glucose measurements, grouped by
 * local calendar day. The query joins the measurement table to the sync status table on the
 * measurement id. It restricts rows to the user id taken from the URI, appends any caller
 * selection, and registers the cursor on the request URI. Insert, update and delete throw
 * UnsupportedOperationException.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class DailyBGMeasurementListUriHandler(code: Int, sqLiteOpenHelper: SQLiteOpenHelper) :
    UriHandler(code, sqLiteOpenHelper) {

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<out String?>?): Int {
        throw UnsupportedOperationException("DailyBGMeasurementListUriHandler doesn't support delete operation")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("DailyBGMeasurementListUriHandler doesn't support insert operation")
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?,
    ): Cursor {
        val firstTableName = "blood_glucose_measurements"
        val secondTableName = "blood_glucose_sync_status"
        // Listing both tables with a comma makes an inner join whose condition sits in the WHERE
        // clause, so a measurement with no sync status row is not returned.
        val tables = "$firstTableName, $secondTableName"
        val firstTableNameAndSecondLocalIdNameMapping = "$secondTableName.glucose_measurement_id = $firstTableName._id"
        val userIdName = "user_id"
        // This "?" is the first placeholder, so the user id must be the first selection argument.
        val usersMapping = "$firstTableName.$userIdName =? "
        var currentSelection = "$firstTableNameAndSecondLocalIdNameMapping AND $usersMapping"
        // With a null or empty selection only the join and user filter apply; the parentheses keep
        // an OR in the caller's selection from loosening them.
        if (selection != null && selection.isNotEmpty()) {
            // usersMapping ends with a space, so the caller's selection follows it directly, for
            // example "... =? AND (measure_date > ?)".
            currentSelection += "AND ($selection)"
        }

        // The grouping expression passed to the query divides measure_date by 1000 before
        // 'unixepoch', treating it as milliseconds; for example 1700000000000 becomes 1700000000
        // seconds, then is shifted to local time and truncated to midnight.
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = tables

        // For a path such as "/x/42/daily" the segments are ["x", "42", "daily"], giving "42"; a
        // path with fewer than two segments throws IndexOutOfBoundsException.
        val userLocalId = uri.pathSegments[1]
        // The user id goes first to match the user placeholder, and the caller's arguments follow
        // in order to match the placeholders in their appended selection.
        val args = mutableListOf<String?>(userLocalId)
        if (selectionArgs != null) {
            args.addAll(selectionArgs)
        }

        // rows are grouped by the local calendar day of the measurement
        val cursor = queryBuilder.query(sqlHelper.readableDatabase,
            projection, currentSelection, args.toTypedArray(),
            "datetime(measure_date / 1000,'unixepoch','localtime','start of day')", null, sortOrder,
        )

        // Registering the request URI lets the cursor be notified when a change to that URI is
        // reported through the content resolver.
        cursor.setNotificationUri(context.contentResolver, uri)
        return cursor
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        throw UnsupportedOperationException("DailyBGMeasurementListUriHandler doesn't support update operation")
    }
}
