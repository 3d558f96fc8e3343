/*
 * Content provider handler for one user_annotations row whose URI carries both the row id and the
 * user id. Query, update and delete all limit the caller's selection to that row and user, and
 * insert is refused.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class UserAnnotationsItemUriHandler(
        matchCode: Int,
        sqLiteOpenHelper: SQLiteOpenHelper
) : UriHandler(matchCode, sqLiteOpenHelper) {
    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri {
        // Always throws; rows are never created through this item URI.
        throw UnsupportedOperationException("UserAnnotationsItemUriHandler doesn't support insert operation")
    }

    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // With a null or empty selection, only the two id conditions are used, and any
        // selectionArgs given are dropped.
        val withArgs: Boolean = selection != null && selection.isNotEmpty()
        // item id and user id are bound as arguments, ahead of the caller's own ones
        val selectionToUse = "_id=? AND user_id=?" +
                (if (withArgs) " AND ($selection)" else "")
        // Segments [a, 42, b, 7] with selection "note=?" and args ["x"] give "_id=? AND user_id=?
        // AND (note=?)" with ["7", "42", "x"]; the parentheses stop an OR in the caller's
        // selection from bypassing the id checks.
        val argsToUse = arrayOf(uri.lastPathSegment.toString(), uri.pathSegments[1]) +
                (if (withArgs) selectionArgs.orEmpty() else emptyArray())
        return queryFullTable(context, "user_annotations", uri, projection, selectionToUse,
                argsToUse, sortOrder)
    }

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int {
        val withArgs: Boolean = selection != null && selection.isNotEmpty()
        val selectionToUse = "_id=? AND user_id=?" +
                (if (withArgs) " AND ($selection)" else "")
        val argsToUse = arrayOf(uri.lastPathSegment.toString(), uri.pathSegments[1]) +
                (if (withArgs) selectionArgs.orEmpty() else emptyArray())
        // Only rows matching both ids can be changed.
        return simpleUpdate(context, "user_annotations", uri, values, selectionToUse,
                argsToUse)
    }

    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val withArgs: Boolean = selection != null && selection.isNotEmpty()
        val selectionToUse = "_id=? AND user_id=?" +
                (if (withArgs) " AND ($selection)" else "")
        val argsToUse = arrayOf(uri.lastPathSegment.toString(), uri.pathSegments[1]) +
                (if (withArgs) selectionArgs.orEmpty() else emptyArray())
        // Only rows matching both ids can be deleted.
        return simpleDelete(context, "user_annotations", uri, selectionToUse,
                argsToUse)
    }
}
