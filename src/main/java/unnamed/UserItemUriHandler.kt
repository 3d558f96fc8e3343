/*
 * Handles one row of a per-user table, keyed by the uri's last segment and its user segment.
 * Inserting through such a uri always throws.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * One row of a user's table: users/<userId>/<table>/<localId>. The row id and the user id of the
 * path come first in every selection; a caller's clause is added to them.
 */
class UserItemUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, table: String) : KeyedTableUriHandler(match, sqlHelper, table) {

    override val keyClause = "_id=? AND user_id=?"

    /**
     * The arguments follow the placeholder order. For users/7/notes/42 the segments are users, 7,
     * notes and 42, giving ["42", "7"].
     */
    override fun keyArgs(uri: Uri) = arrayOf(uri.lastPathSegment.orEmpty(), uri.pathSegments[1])

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri? =
        throw UnsupportedOperationException("$uri does not support insert operations")
}
