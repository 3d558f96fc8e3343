/*
 * Routes each operation on a whole-table uri to the matching UriHandler helper, passing this
 * handler's table together with the caller's arguments unchanged. Unlike TableItemUriHandler, it
 * adds no id clause and accepts inserts.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

/**
 * The rows of a table that no user owns in its path: <table>. The caller's selection passes through.
 */
class TableListUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, private val table: String) : UriHandler(match, sqlHelper) {

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri =
        simpleInsert(context, table, uri, values)

    /**
     * The projection, selection, arguments and sort order go to queryFullTable exactly as given.
     */
    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFullTable(context, table, uri, projection, selection, selectionArgs, sortOrder)

    /**
     * The returned count comes straight from simpleDelete.
     */
    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        simpleDelete(context, table, uri, selection, selectionArgs)

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        simpleUpdate(context, table, uri, values, selection, selectionArgs)
}
