package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

/**
 * The rows of a user's table: users/<userId>/<table>. Every selection is limited to the user id of
 * the path, and an inserted row gets it.
 */
class UserListUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, private val table: String) : UriHandler(match, sqlHelper) {

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        values.put("user_id", uri.pathSegments[1].toLong())
        return simpleInsert(context, table, uri, values)
    }

    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFullTable(context, table, uri, projection, where(selection), args(uri, selection, selectionArgs), sortOrder)

    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        simpleDelete(context, table, uri, where(selection), args(uri, selection, selectionArgs))

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        simpleUpdate(context, table, uri, values, where(selection), args(uri, selection, selectionArgs))

    private fun where(selection: String?) =
        "user_id=?" + if (selection.isNullOrBlank()) "" else " AND ($selection)"

    private fun args(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        arrayOf(uri.pathSegments[1]) + if (selection.isNullOrBlank()) emptyArray() else selectionArgs.orEmpty()
}
