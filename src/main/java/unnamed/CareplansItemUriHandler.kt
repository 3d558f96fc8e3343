/*
 * Serves the careplans table for content-provider URIs that name one record. Each query, delete
 * and update is limited to the row whose _id is the URI's last segment and whose user_id is its
 * second segment. Any selection from the caller is ANDed on in parentheses, and inserts are
 * rejected.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class CareplansItemUriHandler(code: Int, sqlHelper: SQLiteOpenHelper) :
    UriHandler(code, sqlHelper) {
    /**
     * The caller's selectionArgs follow the two URI arguments, and only when the selection is
     * non-blank, so the placeholders line up. For segments [x, 5, careplans, 9] and selection
     * "a=?", the arguments become ["9", "5", caller's arg].
     */
    override fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFullTable(
            context, "careplans", uri, projection,
            "_id=? AND user_id=?"
                    + if (selection != null && !selection.isBlank()) " AND ($selection)" else "",
            arrayOf(uri.lastPathSegment.orEmpty(), uri.pathSegments[1]) + when (selection) {
                null -> emptyArray()
                else -> if (selection.isBlank()) emptyArray() else selectionArgs.orEmpty()
            },
            sortOrder
        )

    /**
     * The same filter as query, so a delete can remove at most the rows matching this _id and
     * user_id.
     */
    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        simpleDelete(
            context, "careplans", uri,
            "_id=? AND user_id=?"
                    + if (selection != null && !selection.isBlank()) " AND ($selection)" else "",
            arrayOf(uri.lastPathSegment.orEmpty(), uri.pathSegments[1]) + when (selection) {
                null -> emptyArray()
                else -> if (selection.isBlank()) emptyArray() else selectionArgs.orEmpty()
            }
        )

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri =
        throw UnsupportedOperationException("CareplansItemUriHandler does not support insert operations")

    /**
     * Here the selection is tested with isEmpty, so a whitespace-only selection is still appended
     * together with selectionArgs.
     */
    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        simpleUpdate(
            context, "careplans", uri, values,
            "_id=? AND user_id=?"
                    + if (selection != null && selection.isNotEmpty()) " AND ($selection)" else "",
            arrayOf(uri.lastPathSegment.orEmpty(), uri.pathSegments[1]) + when (selection) {
                null -> emptyArray()
                else -> if (selection.isEmpty()) emptyArray() else selectionArgs.orEmpty()
            }
        )
}
