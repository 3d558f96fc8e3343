/*
 * Serves a per-user list of temperature measurements, grouped into calendar buckets, through the
 * URI handler machinery; insert, update and delete always throw. The query joins each measurement
 * to its sync-status row and binds the user id from the URI's second path segment as the first
 * argument. Any caller selection is appended, and rows are grouped by the bucket start computed
 * from measure_date.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

/**
 * Read-only handler for the daily temperature list (rows grouped by the SQLite date modifier
 * [groupStart]); any write operation throws.
 */
open class DailyTemperatureMeasurementListUriHandler @JvmOverloads constructor(
    code: Int,
    sqLiteOpenHelper: SQLiteOpenHelper,
    private val groupStart: String = "start of day"
) : UriHandler(code, sqLiteOpenHelper) {
    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("DailyTemperatureMeasurementListUriHandler doesn't support delete operation")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("DailyTemperatureMeasurementListUriHandler doesn't support insert operation")
    }

    override fun query(context: Context, uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val table = StringBuilder()
                .append("temperature_measurements").append(", ")
                .append("temperature_sync_status").toString()
        // This fixed part has only one '?', for the user id, so that value must stay first in
        // selectionArgsList.
        val where = StringBuilder()
                .append("temperature_sync_status").append(".temperature_measurement_id = ")
                .append("temperature_measurements").append("._id AND ")
                .append("temperature_measurements").append(".user_id =? ")
                .toString()
        // The caller's selection is put in parentheses so an OR inside it cannot escape the join
        // and user filter; for example, "a=1 OR b=2" becomes "... user_id =? AND (a=1 OR b=2)".
        val whereClause = if (!selection.isNullOrEmpty()) "${where}AND ($selection)" else where
        val query = SQLiteQueryBuilder()
        query.tables = table

        // For path segments [x, 42], 42 is bound to user_id; a path with fewer than two segments
        // throws IndexOutOfBoundsException.
        val selectionArgsList = mutableListOf(uri.pathSegments[1])
        if (selectionArgs != null) {
            selectionArgsList.addAll(selectionArgs)
        }
        // Groups rows by local calendar day (or month), since measure_date is stored in
        // milliseconds and divided by 1000 to get seconds.
        val sortStateStartOfDay = "datetime(measure_date / 1000,'unixepoch','localtime','$groupStart')"
        // The groupBy argument merges rows that share a bucket start, and the caller's projection
        // and sortOrder are passed as given.
        val cursor = query.query(sqlHelper.readableDatabase, projection, whereClause, selectionArgsList.toTypedArray(), sortStateStartOfDay, null, sortOrder)
        // Observers registered on this uri are told when the data behind the cursor changes.
        cursor.setNotificationUri(context.contentResolver, uri)
        return cursor
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("DailyTemperatureMeasurementListUriHandler doesn't support update operation")
    }
}
