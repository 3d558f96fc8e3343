/*
 * Serves blood pressure rows from the bp_measurements_raw_data table for one user, whose id is
 * read from the second URI path segment. Delete and query limit each operation to that user by
 * starting the selection with a user_id condition, appending any caller selection in parentheses
 * and passing the caller's arguments only when such a selection exists. Insert writes the user id
 * into the values. Update always throws.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class BloodPressureListUriHandler(code: Int, sqlOpenHelper: SQLiteOpenHelper)
    : UriHandler(code, sqlOpenHelper) {

    override fun delete(context: Context?, uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // A null or empty selection drops both the AND clause and the arguments, so arguments are
        // not bound when there are no placeholders.
        val innerSelectionContainsValue = selection != null && selection.isNotEmpty()
        // toLong throws NumberFormatException for a non-numeric segment, and the index throws if
        // the path has fewer than two segments; segments [x, "42"] give user_id=42.
        val userId = uri.pathSegments[1].toLong()
        return simpleDelete(
            context,
            "bp_measurements_raw_data",
            uri,
            "user_id" + "=" + userId + when {
                // The parentheses keep a caller's OR inside the user filter: user 42 with "a OR b"
                // becomes user_id=42 AND (a OR b).
                innerSelectionContainsValue -> " AND ($selection)"
                else -> ""
            },
            when {
                innerSelectionContainsValue -> selectionArgs
                else -> null
            }
        )
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        val userId = uri.pathSegments[1]
        // Replaces any user_id the caller put in the values, so the row is stored under the URI's
        // user.
        values.put("user_id", userId.toLong())
        return simpleInsert(context, "bp_measurements_raw_data", uri, values)
    }

    override fun query(
        context: Context?,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor =
        queryFullTable(
            context,
            "bp_measurements_raw_data",
            uri,
            projection,
            "user_id" + "=" + uri.pathSegments[1].toLong() +
                when {
                    selection != null && selection.isNotEmpty() -> " AND ($selection)"
                    else -> ""
                },
            when {
                selection != null && selection.isNotEmpty() -> selectionArgs
                else -> null
            },
            sortOrder
        )

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException("${BloodPressureListUriHandler::class.java.simpleName} doesn't support update operation")
}
