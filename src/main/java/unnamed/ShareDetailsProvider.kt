/*
 * Handles share_details URIs and scopes each query, update and delete to the user id in the URI's
 * second path segment. Inserts are stamped with that same id. A caller's selection is put in
 * parentheses and ANDed after user_id=?, and whereArgs puts the user id first so the positional
 * arguments line up.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

internal class ShareDetailsProvider(uriCode: Int, sqliteHelper: SQLiteOpenHelper) : UriHandler(uriCode, sqliteHelper) {

    override fun query(context: Context?, uri: Uri, projection: Array<String>?,
                       selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // A null or blank selection is dropped, and its selectionArgs are ignored with it.
        val hasSelection = !selection.isNullOrBlank()
        val tableName = "share_details"
        // Example: selection "type=?" with args ["2"] on a URI whose second segment is "7" gives
        // "user_id=? AND (type=?)" with args ["7", "2"].
        val qwhere = StringBuilder()
            .append("user_id=?")
            .append(if (hasSelection) " AND ($selection)" else "")
            .toString()
        val queryArgs = whereArgs(uri, hasSelection, selectionArgs)
        return queryFullTable(context, tableName, uri, projection, qwhere, queryArgs, sortOrder)
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        // Throws if the URI has fewer than two path segments or that segment is not a number; any
        // user_id already in values is overwritten.
        val userId = uri.pathSegments[1]
        values.put("user_id", userId.toLong())
        val tableName = "share_details"
        return simpleInsert(context, tableName, uri, values)
    }

    override fun update(context: Context?, uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val hasSelection = !selection.isNullOrBlank()
        val tableName = "share_details"
        val qwhere = StringBuilder()
            .append("user_id=?")
            .append(if (hasSelection) " AND ($selection)" else "")
            .toString()
        return simpleUpdate(context, tableName, uri, values, qwhere, whereArgs(uri, hasSelection, selectionArgs))
    }

    override fun delete(context: Context?, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val hasSelection = !selection.isNullOrBlank()
        val tableName = "share_details"
        val qwhere = StringBuilder()
            .append("user_id=?")
            .append(if (hasSelection) " AND ($selection)" else "")
            .toString()
        return simpleDelete(context, tableName, uri, qwhere, whereArgs(uri, hasSelection, selectionArgs))
    }

    /**
     * The parentheses added around the selection keep an OR in the caller's selection inside the
     * user filter, and these args follow the same order.
     */
    private fun whereArgs(uri: Uri, hasSelection: Boolean, selectionArgs: Array<String>?): Array<String> =
        arrayOf(uri.pathSegments[1]) + (if (hasSelection) selectionArgs.orEmpty() else emptyArray<String>())
}
