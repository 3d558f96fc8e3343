/*
 * Answers a read-only query that gives, for each calendar month of one user's saturation
 * measurements, the lowest and highest saturation reading with its heart rate. The user id comes
 * from the second URI path segment. The SQL is built as a string with two CTEs, ids and days, plus
 * two subqueries that each pick one row per month. These are joined on the month and sorted by the
 * minimum reading's date. The cursor is registered for change notification on the URI. Delete,
 * insert and update always throw.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class MonthlySaturationMeasurementListUriHandler(code: Int, sqlHelper: SQLiteOpenHelper) :
    UriHandler(code, sqlHelper) {
    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("MonthlySaturationMeasurementListUriHandler doesn't support delete operation")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri {
        throw UnsupportedOperationException("MonthlySaturationMeasurementListUriHandler doesn't support insert operation")
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // A null projection selects every column of the joined min and max rows. Projection names
        // are inserted into the SQL verbatim.
        val columns = projection?.joinToString(",") ?: "*"
        // After toLong the id is a number, so it is placed directly into the SQL text.
        val userId = uri.pathSegments[1].toLong()
        // Keeps ids whose sync_status is 0 to 3, leaving out 4 (marked for deletion). The ids CTE is
        // cross-joined below, so if it is empty the whole query returns no rows.
        val idsQuery = "SELECT saturation_measurement_id AS id from " +
                "saturation_sync_status" + " WHERE destination = 0 AND sync_status | " +
                3 + " = " + 3
        // Each millisecond timestamp is divided by 1000 and truncated to the start of its local
        // month, so all readings of a month share one key. This list is not filtered by user; the
        // inner subqueries apply the user filter.
        val daysQuery =
            "SELECT DISTINCT datetime(measure_date / 1000,'unixepoch','localtime','start of month') as date from " + "saturation_measurements"
        // For each month the innermost subquery orders the user's readings by saturation
        // ascending, then newest first, and keeps one row, so a tie on the minimum goes to the
        // latest reading.
        val measurements1Query =
            "SELECT saturation as min_saturation, heart_rate as min_hr, measure_date, " +
                    "datetime(measure_date / 1000,'unixepoch','localtime','start of month') as min_value_month " +
                    "FROM saturation_measurements WHERE " +
                    "_id IN (SELECT _id" +
                    " FROM saturation_measurements, days, ids  WHERE _id IN (SELECT " +
                    "_id FROM saturation_measurements WHERE " +
                    "user_id = " + userId + " AND " +
                    "datetime(measure_date / 1000,'unixepoch','localtime','start of month') = days.date " +
                    "ORDER BY saturation ASC, measure_date DESC LIMIT 1)" +
                    "GROUP BY " + "datetime(measure_date / 1000,'unixepoch','localtime','start of month'))"
        // Mirrors the minimum query with saturation descending, so it keeps the highest reading
        // and, on a tie, the latest one.
        val measurements2Query = "SELECT saturation as max_saturation, " +
                "heart_rate as max_hr, measure_date," +
                " datetime(measure_date / 1000,'unixepoch','localtime','start of month') as max_value_month " +
                "FROM saturation_measurements WHERE " +
                "_id IN (SELECT _id" +
                " FROM saturation_measurements, days, ids  WHERE _id IN (SELECT " +
                "_id FROM saturation_measurements WHERE " +
                "user_id = " + userId + " AND " +
                "datetime(measure_date / 1000,'unixepoch','localtime','start of month') = days.date " +
                "ORDER BY saturation DESC, measure_date DESC LIMIT 1)" +
                "GROUP BY " + " datetime(measure_date / 1000,'unixepoch','localtime','start of month'))"
        // Months are matched by their month key string, and a month appears only if both
        // subqueries produced a row for it.
        val executeQuery = "WITH ids AS (" + idsQuery + ")" + ", days AS (" + daysQuery + ") " +
                "SELECT " + columns + " FROM (" + measurements1Query + ") AS min JOIN (" +
                measurements2Query + ") AS max ON min.min_value_month == " +
                "max.max_value_month ORDER BY min.measure_date ASC"

        val cursor = sqlHelper.readableDatabase.rawQuery(executeQuery, null)
        cursor.setNotificationUri(context.contentResolver, uri)
        return cursor
    }

    override fun update(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("MonthlySaturationMeasurementListUriHandler doesn't support update operation")
    }
}
