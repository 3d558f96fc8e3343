/*
 * Serves the medications table for a URI handler and confines each operation to one user. The user
 * id is read from the second URI path segment and parsed as a Long; a non-numeric segment throws
 * NumberFormatException, and a path with fewer than two segments throws IndexOutOfBoundsException.
 * delete, query and update build a selection that starts with user_id=<id> and AND it with the
 * caller's own selection. insert writes the id into the values instead. The actual table work is
 * done by the simple helpers of UriHandler.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils
import com.ixtatia.android.provider.UriHandler

class MedicationsProvider(matchCode: Int, sqliteHelper: SQLiteOpenHelper) :
    UriHandler(matchCode, sqliteHelper) {

    override fun delete(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // A null or blank selection counts as absent, and its arguments are dropped so no
        // placeholders are left unbound.
        val hasSelection = selection != null && !selection.isNullOrBlank()
        // For user 7 and selection "name=?", the final selection is "user_id=7 AND (name=?)"; the
        // parentheses keep an OR in the caller's selection inside the user filter.
        return simpleDelete(context,
            "medications",
            uri,
            "user_id=${uri.pathSegments[1].toLong()}" +
                    if (hasSelection) " AND ($selection)" else "",
            if (hasSelection) selectionArgs else null
        )
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        val userId = uri.pathSegments[1]
        // Overwrites any user_id the caller put in values, so a row is always stored under the
        // user in the URI.
        values.put("user_id", userId.toLong())
        return simpleInsert(context, "medications", uri, values)
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val hasSelection = selection != null && !selection.isNullOrBlank()
        return queryFullTable(context,
            "medications",
            uri,
            projection,
            "user_id=${uri.pathSegments[1].toLong()}" +
                    if (hasSelection) " AND ($selection)" else "",
            if (hasSelection) selectionArgs else null,
            sortOrder)
    }

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // Here only a null or empty selection counts as absent.
        val hasSelection = !TextUtils.isEmpty(selection)
        return simpleUpdate(
            context,
            "medications",
            uri,
            values,
            "user_id=${uri.pathSegments[1].toLong()}" +
                    if (hasSelection) " AND ($selection)" else "",
            if (!hasSelection) null else selectionArgs
        )
    }

}
