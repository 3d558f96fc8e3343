package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class TodosItemUriHandler(match: Int, sqlHelper: SQLiteOpenHelper) :
        UriHandler(match, sqlHelper) {
    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri? {
        throw UnsupportedOperationException("TodosItemUriHandler does not support insert operations")
    }

    override fun delete(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // A null or blank selection is dropped along with its selectionArgs, so only the two id
        // placeholders remain.
        val providedWhere = selection != null && !selection.isBlank()
        // The caller's clause is wrapped in parentheses so that an OR inside it cannot widen the
        // match beyond the id and user filter.
        return simpleDelete(
            context,
            "todos",
            uri,
            "_id=?" +
                    " AND " +
                    "user_id=?" +
                    if (providedWhere) " AND ($selection)" else "",
            itemSelectionArgs(uri, if (providedWhere) selectionArgs else null)
        )
    }

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val providedWhere = selection != null && !selection.isBlank()
        return simpleUpdate(
            context,
            "todos",
            uri,
            values,
            "_id=?" +
                    " AND " +
                    "user_id=?" +
                    if (providedWhere) " AND ($selection)" else "",
            itemSelectionArgs(uri, if (providedWhere) selectionArgs else null)
        )
    }

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val providedWhere = selection != null && !selection.isBlank()
        return queryFullTable(context, "todos", uri, projection,
            "_id=?" +
                    " AND " +
                    "user_id=?" +
                    if (providedWhere) " AND ($selection)" else "",
            itemSelectionArgs(uri, if (providedWhere) selectionArgs else null),
            sortOrder)
    }

    private fun itemSelectionArgs(uri: Uri, selectionArgs: Array<String>?): Array<String> {
        // For a path such as a/42/b/7, the args begin with 7 and then 42, matching _id=? and then
        // user_id=?. A path with fewer than two segments makes pathSegments[1] throw.
        val ids = arrayOf(uri.lastPathSegment ?: "", uri.pathSegments[1])
        // The caller's args come after the two ids and bind to the placeholders in their
        // selection.
        return if (selectionArgs != null) ids + selectionArgs else ids
    }
}
