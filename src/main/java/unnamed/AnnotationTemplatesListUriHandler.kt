/*
 * Serves the annotation_templates table through a content provider and ties every query, delete
 * and insert to the user id in the URI's second path segment; update always throws. The caller's
 * selection goes in parentheses after the user filter, and its arguments are passed only when that
 * selection is non-empty.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.ixtatia.android.provider.UriHandler

class AnnotationTemplatesListUriHandler(matchId: Int, helper: SQLiteOpenHelper) : UriHandler(matchId, helper) {

    override fun query(context: Context, uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val shouldAddSelection = selection != null && selection.isNotEmpty()
        // Example: a second segment of 42 and the selection a=? give user_id=42 AND (a=?). A
        // non-numeric segment makes toLong throw NumberFormatException.
        return queryFullTable(context, "annotation_templates", uri, projection, "user_id=" + uri.pathSegments[1].toLong() + (if (shouldAddSelection) " AND (" + selection + ")" else ""), if (shouldAddSelection) selectionArgs else null, sortOrder)
    }

    override fun update(context: Context, uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException("AnnotationTemplatesListUriHandler does not support update operations")

    override fun delete(context: Context, uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val shouldAddSelection = selection != null && selection.isNotEmpty()
        return simpleDelete(
                context,
                "annotation_templates",
                uri,
                "user_id=" + uri.pathSegments[1].toLong() + (if (shouldAddSelection) " AND ($selection)" else ""),
                if (shouldAddSelection) selectionArgs else null
        )
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues): Uri {
        val userId = uri.pathSegments[1]
        // Replaces any user_id already in values with the id from the URI.
        values.put("user_id", userId.toLong())
        return simpleInsert(context, "annotation_templates", uri, values)
    }
}
