/*
 * Gives KeyedTableUriHandler the key clause and arguments for a single row, and refuses inserts.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * One row of a table that no user owns in its path: <table>/<localId>. The row id comes first in
 * every selection; a caller's clause is added to it.
 */
class TableItemUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, table: String) : KeyedTableUriHandler(match, sqlHelper, table) {

    override val keyClause = "_id=?"

    /**
     * The last path segment is the id: ".../12" gives ["12"], which is bound to the ? in
     * keyClause.
     */
    override fun keyArgs(uri: Uri) = arrayOf(uri.lastPathSegment.orEmpty())

    /**
     * Always throws, naming the uri in the message.
     */
    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri? =
        throw UnsupportedOperationException("$uri does not support insert operations")
}
