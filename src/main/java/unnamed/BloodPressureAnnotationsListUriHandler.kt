/*
 * Serves read-only queries of one user's measurements joined with that user's annotations; insert,
 * update and delete always throw. The user id comes from the URI's second path segment, and a
 * caller's selection is added on top of the user filter.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class BloodPressureAnnotationsListUriHandler(code: Int, private val sqlHelper: SQLiteOpenHelper) : UriHandler(code, sqlHelper) {

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("BloodPressureMeasurementWithAnnotationsListUriHandler does not support insert operations")
    }

    override fun query(context: Context, uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // An empty selection counts as none, and its arguments are then dropped too.
        val hasSelection = selection != null && selection.isNotEmpty()

        // Parsed as a number so the id can't inject SQL into the statement
        val userId = uri.pathSegments[1].toLong()

        // Annotations with sync_status 4 are left out; the LEFT JOIN keeps measurements without a
        // same-dated annotation, with null annotation columns, and repeats a measurement for each
        // matching annotation.
        val userAnnotations =
            "(SELECT _id as annotation_id, content, category, date, photo_uri, photo_thumbnail_uri " +
                    "FROM user_annotations WHERE user_id = " + userId + " AND sync_status <> 4)"

        val qb = SQLiteQueryBuilder().apply {
            tables = "measurements LEFT JOIN " + userAnnotations + " on measure_date = date"
        }

        val db = sqlHelper.readableDatabase

        // Parentheses keep an OR inside the caller's selection under the user filter, e.g. "a OR
        // b" becomes "measurements.user_id=7 AND (a OR b)".
        val cursor = qb.query(
            db,
            projection, "measurements.user_id=$userId" + if (hasSelection) " AND ($selection)" else "",
            if (hasSelection) selectionArgs else null, null, null, sortOrder
        )
        cursor.setNotificationUri(context.contentResolver, uri)
        return cursor
    }

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("BloodPressureMeasurementWithAnnotationsListUriHandler does not support insert operations")
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("BloodPressureMeasurementWithAnnotationsListUriHandler does not support insert operations")
    }
}
