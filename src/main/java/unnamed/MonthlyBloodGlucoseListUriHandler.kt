/*
 * Serves a read-only query that joins blood glucose measurements with their sync-status rows for
 * one user and groups the rows by local calendar month of measure_date. The user id comes from the
 * URI's second path segment and is bound first, ahead of any caller arguments, to match the
 * placeholder order in the WHERE text. Insert, update and delete always throw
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

class MonthlyBloodGlucoseListUriHandler(code: Int, sqLiteOpenHelper: SQLiteOpenHelper) : UriHandler(code, sqLiteOpenHelper ) {


    override fun delete(
        context: Context?,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("MonthlyBGMeasurementsListUriHandler doesn't support delete operation")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("MonthlyBGMeasurementsListUriHandler doesn't support insert operation")
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // Listing the two tables with a comma makes an implicit inner join, and the join condition
        // is in the WHERE text below.
        val sqlBuilder = StringBuilder()
                .append("blood_glucose_measurements")
                .append(", ").append("blood_glucose_sync_status")

        val whereBuilder = StringBuilder()
                .append("blood_glucose_sync_status.glucose_measurement_id = ")
                .append("blood_glucose_measurements._id ")
                .append("AND blood_glucose_measurements.user_id =? ")

        // The caller's selection is wrapped in parentheses so that an OR inside it cannot bypass
        // the join condition or the user filter.
        if (selection != null && selection.isNotEmpty()) {
            whereBuilder.append("AND (").append(selection).append(")")
        }


        // Used as GROUP BY: one row per local calendar month of the measure date
        val orderTest = "datetime(measure_date / 1000,'unixepoch','localtime','start of month')"

        val builder = SQLiteQueryBuilder()

        builder.tables = sqlBuilder.toString()
        val where =  whereBuilder.toString()

        val argsList: MutableList<String> = ArrayList()
        // For a path of segments [x, 42], 42 fills the user_id placeholder. A URI with fewer than
        // two segments throws IndexOutOfBoundsException.
        argsList.add(uri.pathSegments.get(1))

        if (selectionArgs != null) {
            argsList += selectionArgs
        }

        val db = sqlHelper.readableDatabase
        // orderTest is passed in the GROUP BY position with a null HAVING, and sortOrder orders
        // the grouped rows.
        val cursor = builder.query(db, projection, where, argsList.toTypedArray(), orderTest, null, sortOrder)
        // Registering the URI lets observers of that URI re-query when a change is notified on it.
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
        throw UnsupportedOperationException("MonthlyBGMeasurementsListUriHandler doesn't support update operation")
    }
}
