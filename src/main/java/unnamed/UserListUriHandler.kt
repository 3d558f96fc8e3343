/*
 * Handles all rows of a per-user table. Every selection is scoped to the user id in the uri, and
 * inserted rows are stamped with it.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * The rows of a user's table: users/<userId>/<table>. Every selection is limited to the user id of
 * the path, and an inserted row gets it.
 */
class UserListUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, table: String) : KeyedTableUriHandler(match, sqlHelper, table) {

    override val keyClause = "user_id=?"

    override fun keyArgs(uri: Uri) = arrayOf(uri.pathSegments[1])

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        // Segment 1 is the user id, so users/7/notes gives 7. It replaces any user_id already in
        // values, and a non-numeric segment throws NumberFormatException.
        values.put("user_id", uri.pathSegments[1].toLong())
        return simpleInsert(context, table, uri, values)
    }
}
