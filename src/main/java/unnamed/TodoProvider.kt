package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class TodoProvider(code: Int, sqlHelper: SQLiteOpenHelper) : UriHandler(code, sqlHelper) {
    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // A null or blank selection adds no clause, and its arguments are dropped. With id "42"
        // and selection "done=?" with arguments ["1"], the clause becomes "user_id=? AND (done=?)"
        // with arguments ["42", "1"]. The parentheses keep an OR inside the selection under the
        // user filter.
        val hasSelection = selection != null && !selection.isBlank()

        // the user id from the path is bound as the first argument
        return simpleDelete(context, "todos", uri,
                "user_id=?" +
                        if (hasSelection) " AND (" + selection + ")" else "",
                arrayOf(uri.pathSegments[1]) + if (hasSelection) selectionArgs.orEmpty() else emptyArray<String>())

    }

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        // A URI with fewer than two path segments throws here, and a non-numeric id throws
        // NumberFormatException at toLong.
        val uid = uri.pathSegments[1]

        values.put("user_id", uid.toLong())

        return simpleInsert(context, "todos", uri, values)
    }

    override fun query(context: Context, uri: Uri,
                       projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {

        val hasSelection = (!selection.isNullOrBlank())

        return queryFullTable(context, "todos", uri, projection,
                "user_id=?" +
                        if (hasSelection) " AND (" + selection + ")" else "",
                arrayOf(uri.pathSegments[1]) + if (hasSelection) selectionArgs.orEmpty() else emptyArray<String>(),
                sortOrder)
    }

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<out String>?): Int {
        val hasSelection = !selection.isNullOrBlank()

        return simpleUpdate(context, "todos", uri, values,
                "user_id=?" +
                        if (hasSelection) " AND (" + selection + ")" else "",
                arrayOf(uri.pathSegments[1]) + if (hasSelection) selectionArgs.orEmpty() else emptyArray<String>())
    }
}
