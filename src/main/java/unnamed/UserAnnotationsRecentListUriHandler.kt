/*
 * Read-only content-provider handler that lists a user's annotations from the user_annotations
 * table. It takes the user id from the uri path and groups rows by content and category. Updates,
 * deletes and inserts all throw UnsupportedOperationException.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class UserAnnotationsRecentListUriHandler(
    uriCode: Int,
    sqlHelper: SQLiteOpenHelper
) : UriHandler(uriCode, sqlHelper) {

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val hasSelection = !selection.isNullOrEmpty()
        val sqBuilder = SQLiteQueryBuilder()
        sqBuilder.tables = "user_annotations"

        // the user id from the uri is bound as the first argument
        val selection = ("user_id=?"
                + (if (hasSelection) " AND ($selection)" else ""))
        // Arguments follow the order of the placeholders: the uri's second path segment comes
        // first, then the caller's args, which are dropped when selection is empty. Example: path
        // segments [a, 42] with selection "category=?" and args ["x"] give ["42", "x"].
        val whereParams = arrayOf(uri.pathSegments[1]) + (if (hasSelection) selectionArgs.orEmpty() else emptyArray())
        // Grouping by content and category gives one row per distinct pair, with no HAVING clause
        // and no limit.
        val c =
            sqBuilder.query(sqlHelper.readableDatabase, projection, selection, whereParams, "content,category", null, sortOrder)
        // Lets the cursor watch this uri for signalled changes.
        c.setNotificationUri(context.contentResolver, uri)
        return c
    }

    override fun update(
        context: Context?,
        uri: Uri?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("UserAnnotationsRecentListUriHandler doesn't support update operation")
    }

    override fun delete(
        context: Context?,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("UserAnnotationsRecentListUriHandler doesn't support delete operation")
    }

    override fun insert(context: Context?, uri: Uri?, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("UserAnnotationsRecentListUriHandler doesn't support insert operation")
    }
}
