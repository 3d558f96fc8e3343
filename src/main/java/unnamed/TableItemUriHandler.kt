package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

/**
 * One row of a table that no user owns in its path: <table>/<localId>. The row id comes first in
 * every selection; a caller's clause is added to it.
 */
class TableItemUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, private val table: String) : UriHandler(match, sqlHelper) {

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri? =
        throw UnsupportedOperationException("$uri does not support insert operations")

    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFullTable(context, table, uri, projection, where(selection), args(uri, selection, selectionArgs), sortOrder)

    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        simpleDelete(context, table, uri, where(selection), args(uri, selection, selectionArgs))

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        simpleUpdate(context, table, uri, values, where(selection), args(uri, selection, selectionArgs))

    private fun where(selection: String?) =
        "_id=?" + if (selection.isNullOrBlank()) "" else " AND ($selection)"

    private fun args(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        arrayOf(uri.lastPathSegment.orEmpty()) + if (selection.isNullOrBlank()) emptyArray() else selectionArgs.orEmpty()
}
