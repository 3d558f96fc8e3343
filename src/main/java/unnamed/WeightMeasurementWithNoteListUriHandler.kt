/*
 * A read-only provider handler that returns one user's weight measurements, each left-joined with
 * that user's annotations from the same date. Insert, update and delete all throw
 * UnsupportedOperationException. The user id is read from the uri's second path segment, escaped,
 * and then used both in the annotation subquery and as the filter on weight_measurements. A
 * caller's selection is ANDed onto that filter.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class WeightMeasurementWithNoteListUriHandler(uriCode: Int, sqliteHelper: SQLiteOpenHelper) :
    UriHandler(uriCode, sqliteHelper) {

    override fun delete(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("WeightMeasurementWithNoteListUriHandler does not support delete operations")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("WeightMeasurementWithNoteListUriHandler does not support insert operations")
    }

    override fun update(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("WeightMeasurementWithNoteListUriHandler does not support update operations")
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        var selection: String? = selection
        val hasWhereClause = selection != null && selection.length > 0
        // the user id comes from the uri, so it is escaped before it goes into the SQL
        val joinUserId = DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1))
        // Annotations with sync_status 4 are excluded. A measurement with no remaining annotation
        // on its date still appears, with null annotation columns, and one with several
        // annotations appears once per annotation.
        val nestedQueryUserAnnotations =
            "(SELECT _id as annotation_id, content, category, date, photo_uri, photo_thumbnail_uri " +
                    "FROM user_annotations " +
                    "WHERE user_id = " + joinUserId + " AND " +
                    "sync_status <> 4)"
        val joinTables: String = (
                "weight_measurements LEFT JOIN " + nestedQueryUserAnnotations + " on " +
                        "measure_date = date")
        val qb = SQLiteQueryBuilder()
        qb.setTables(joinTables)
        // The parentheses keep an OR in the caller's clause from escaping the user filter, so "a
        // OR b" becomes "user_id=x AND (a OR b)".
        selection = (
                "weight_measurements.user_id=" + joinUserId
                        + (if (hasWhereClause) " AND (" + selection + ")" else ""))
        // Caller args are passed only when a caller clause exists, because the user id is inlined
        // rather than bound.
        var selectionArgs1: Array<String>? = null
        if (hasWhereClause) {
            selectionArgs1 = selectionArgs
        }
        val c = qb.query(
            sqlHelper.getReadableDatabase(),
            projection,
            selection,
            selectionArgs1,
            null,
            null,
            sortOrder
        )
        // This lets the cursor receive change notifications sent for this uri.
        c.setNotificationUri(context.getContentResolver(), uri)
        return c
    }
}
