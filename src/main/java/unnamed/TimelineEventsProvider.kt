/*
 * Serves the timeline_events table through UriHandler, scoping each insert, delete, update and
 * query to the user id taken from the URI's second path segment. An insert stamps user_id into the
 * values. The other three operations prefix the caller's selection with user_id, and the base
 * class helpers run the SQL.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class TimelineEventsProvider(code: Int, sqlHelper: SQLiteOpenHelper) : UriHandler(code, sqlHelper) {
    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        // The second path segment must be a number, so segments [x, 42] yield 42. A missing
        // segment throws IndexOutOfBoundsException, and a non-numeric one throws
        // NumberFormatException.
        val userId = uri.pathSegments[1].toLong()
        // Writes into the caller's ContentValues, replacing any user_id they already held with the
        // one from the URI.
        values.put("user_id", userId)
        return simpleInsert(context, "timeline_events", uri, values)
    }

    override fun delete(context: Context, uri: Uri, where: String?, whereArgs: Array<String?>?): Int {
        val userId = uri.pathSegments[1].toLong()
        // A null or blank clause leaves the filter as the user_id test alone.
        val validWhere: Boolean = !where.isNullOrBlank()
        // The caller's clause is appended after user_id with AND, wrapped in parentheses, so a
        // clause containing OR is fully bound by user_id.
        val combinedWhere = "user_id=" + userId + if (validWhere) " AND (" + where + ")" else ""
        // The arguments are dropped when there is no clause, because user_id=N has no placeholders
        // to bind them to.
        val combinedArgs = if (validWhere) whereArgs else null
        return simpleDelete(context, "timeline_events", uri, combinedWhere, combinedArgs)
    }

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues,
        where: String?,
        whereArgs: Array<String?>?,
    ): Int {
        val userId = uri.pathSegments[1].toLong()
        val validWhere: Boolean = !where.isNullOrBlank()
        // For example, userId 7 with the clause type=? gives user_id=7 AND (type=?) bound to the
        // caller's arguments. A null clause gives just user_id=7.
        val combinedWhere = "user_id=" + userId + if (validWhere) " AND (" + where + ")" else ""
        val combinedArgs = if (validWhere) whereArgs else null
        // Returns the number of rows updated, as reported by simpleUpdate.
        return simpleUpdate(context, "timeline_events", uri, values, combinedWhere, combinedArgs)
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<String?>?,
        where: String?,
        whereArgs: Array<String?>?,
        sortOrder: String?,
    ): Cursor {
        val userId = uri.pathSegments[1].toLong()
        val validWhere: Boolean = !where.isNullOrBlank()
        val combinedWhere = "user_id=" + userId + if (validWhere) " AND (" + where + ")" else ""
        val combinedArgs = if (validWhere) whereArgs else null
        // Uses the same user scoping as delete and update, while the projection and sort order
        // pass through unchanged.
        return queryFullTable(context, "timeline_events", uri, projection, combinedWhere, combinedArgs, sortOrder)
    }
}
