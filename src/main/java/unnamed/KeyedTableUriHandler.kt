/*
 * Subclasses supply keyClause and keyArgs. query, delete and update each combine these with the
 * caller's selection through where and args before passing the table to the UriHandler helpers, so
 * every operation is limited to the rows picked by the uri's keys.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

/**
 * Rows of one table chosen by keys taken from the uri's path: keyClause with keyArgs(uri) comes
 * first in every selection; a caller's clause is added to it.
 */
abstract class KeyedTableUriHandler(match: Int, sqlHelper: SQLiteOpenHelper, protected val table: String) : UriHandler(match, sqlHelper) {

    protected abstract val keyClause: String

    protected abstract fun keyArgs(uri: Uri): Array<String>

    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFullTable(context, table, uri, projection, where(selection), args(uri, selection, selectionArgs), sortOrder)

    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        simpleDelete(context, table, uri, where(selection), args(uri, selection, selectionArgs))

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        simpleUpdate(context, table, uri, values, where(selection), args(uri, selection, selectionArgs))

    /**
     * A blank selection leaves keyClause alone. Otherwise the selection is wrapped in parentheses
     * so an OR inside it cannot widen the match: keyClause "k = ?" with selection "a = ? OR b = ?"
     * gives "k = ? AND (a = ? OR b = ?)".
     */
    private fun where(selection: String?) =
        keyClause + if (selection.isNullOrBlank()) "" else " AND ($selection)"

    /**
     * Key arguments come first to fill keyClause's placeholders. selectionArgs are dropped when
     * the selection is blank, and a null array counts as empty; keyArgs ["7"] with ["1", "2"]
     * gives ["7", "1", "2"].
     */
    private fun args(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        keyArgs(uri) + if (selection.isNullOrBlank()) emptyArray() else selectionArgs.orEmpty()
}
