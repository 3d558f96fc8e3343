/*
 * Serves query, update and delete on the careplan_items table for one row addressed by its URI and
 * limited to one user_id; insert always throws. Each operation builds the same selection of row id
 * and user_id and appends any caller where clause in parentheses. It then binds the placeholders
 * with buildSelectionArgs and hands off to the base class helpers.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.BaseColumns
import com.ixtatia.android.provider.UriHandler

internal class CarePlanItemsUriHandler(uriCode: Int, sqlHelper: SQLiteOpenHelper) : UriHandler(uriCode, sqlHelper) {

    override fun query(context: Context, uri: Uri, projection: Array<String>?, whereClause: String?, whereArgs: Array<String>?, sortOrder: String?): Cursor {
        val tableName = "careplan_items"
        val hasWereClause = !whereClause.isNullOrBlank()
        // The caller's clause is parenthesized so that an OR inside it cannot escape the id and
        // user filter. For example, "a=1 OR a=2" becomes "_id=? AND user_id=? AND (a=1 OR a=2)".
        val selection: String = "${BaseColumns._ID}=? AND user_id=?${if (hasWereClause) " AND ($whereClause)" else ""}"

        val selectionArgsInt: Array<String>? = buildSelectionArgs(uri, hasWereClause, whereArgs)
        return queryFullTable(context, tableName, uri, projection, selection, selectionArgsInt, sortOrder)
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("CareplanItemsItemUriHandler does not support insert operations")
    }

    override fun update(context: Context, uri: Uri, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Int {
        val tableName = "careplan_items"
        val hasWereClause = !whereClause.isNullOrBlank()
        val selection: String = "${BaseColumns._ID}=? AND user_id=?${if (hasWereClause) " AND ($whereClause)" else ""}"

        val selectionArgsInt: Array<String>? = buildSelectionArgs(uri, hasWereClause, whereArgs)
        return simpleUpdate(context, tableName, uri, values, selection, selectionArgsInt)
    }

    override fun delete(context: Context, uri: Uri, whereClause: String?, whereArgs: Array<String>?): Int {
        val tableName = "careplan_items"
        val hasWereClause = !whereClause.isNullOrBlank()
        val selection: String = "${BaseColumns._ID}=? AND user_id=?${if (hasWereClause) " AND ($whereClause)" else ""}"

        val selectionArgs = buildSelectionArgs(uri, hasWereClause, whereArgs)
        return simpleDelete(context, tableName, uri, selection, selectionArgs)
    }

    /**
     * The first two arguments bind the two leading placeholders in order. The last path segment
     * fills _id (empty when absent), and the second segment fills user_id. For a path a/42/b/7
     * that gives 7 and 42; a URI with fewer than two segments throws.
     */
    private fun buildSelectionArgs(uri: Uri, hasWhereClause: Boolean, whereArgs: Array<String>?): Array<String> {
        val uriArgs = arrayOf(uri.lastPathSegment.orEmpty(), uri.pathSegments[1])
        // Caller arguments are appended only with a non-blank clause. Arguments sent alongside a
        // blank clause are dropped rather than shifting the placeholder count.
        return if (hasWhereClause && whereArgs != null) uriArgs + whereArgs else uriArgs
    }

}
