/*
 * Handles content URIs that point to a single share_details row belonging to one user. Query,
 * update and delete each fix the row with _id and user_id taken from the URI and join any caller
 * selection onto that clause with AND. They then pass the table name and clause to the base-class
 * helpers; insert is refused. whereArguments keeps the arguments in the same order as the clause:
 * the two id placeholders come first, then the caller's arguments.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class ShareDetailsItemUriHandler(code: Int, sqliteHelper: SQLiteOpenHelper) :
    UriHandler(code, sqliteHelper) {

    override fun query(context: Context?,
                       uri: Uri,
                       projection: Array<String>?,
                       selection: String?,
                       selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {

        // The caller's selection is wrapped in parentheses, so an OR inside it cannot widen the
        // match beyond the fixed id and user pair. A null or blank selection adds nothing.
        val whereClause =
            "_id=? AND user_id=?" +
                    if ((selection != null) && !selection.isBlank()) {
                        " AND ($selection)"
                    } else {
                        ""
                    }

        val whereClauseArguments = whereArguments(uri, selection, selectionArgs)

        return queryFullTable(context, "share_details", uri, projection, whereClause,
                whereClauseArguments, sortOrder)
    }

    /**
     * Always throws; rows cannot be created through this URI.
     */
    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri? {
        throw UnsupportedOperationException("ShareDetailsItemUriHandler does not support insert operations")
    }

    override fun update(context: Context?,
                        uri: Uri,
                        values: ContentValues?,
                        selection: String?,
                        selectionArgs: Array<String>?): Int {

        val whereClause =
            "_id=? AND user_id=?" +
                    if ((selection != null) && !selection.isBlank()) " AND ($selection)" else ""

        val whereClauseArguments = whereArguments(uri, selection, selectionArgs)

        return simpleUpdate(context, "share_details", uri, values, whereClause,
                whereClauseArguments)
    }

    override fun delete(context: Context?,
                        uri: Uri,
                        selection: String?,
                        selectionArgs: Array<String>?): Int {

        val whereClause =
            "_id=? AND user_id=?" +
                    if ((selection != null) && !selection.isBlank()) " AND ($selection)" else ""

        val whereClauseArguments = whereArguments(uri, selection, selectionArgs)

        return simpleDelete(context, "share_details", uri, whereClause,
                whereClauseArguments)
    }

    private fun whereArguments(uri: Uri, selection: String?, selectionArgs: Array<String>?): Array<String> {
        // The id is the last path segment and the user id is the segment at index 1. For example,
        // segments [users, 7, share, 42] bind _id=42 and user_id=7.
        val idArguments = arrayOf(uri.lastPathSegment.toString(), uri.pathSegments[1])
        // Caller arguments are appended only when the selection is non-blank, which matches how
        // the clause is built. Arguments given with a blank selection are dropped, so the
        // placeholder count still fits.
        return if ((selection != null) && !selection.isBlank() && selectionArgs != null) {
            idArguments + selectionArgs
        } else {
            idArguments
        }
    }
}
