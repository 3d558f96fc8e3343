/*
 * Table helper that maps delete, insert, query and update on saturation_measurements onto the base
 * helper's operations. Each call takes the user id from the second URI path segment. It limits the
 * work to that user, either with a user_id condition in the where clause or, on insert, by setting
 * user_id in the values.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils
import com.ixtatia.android.provider.TableProviderHelper

class SaturationProvider(code: Int, helper: SQLiteOpenHelper) : TableProviderHelper(code, helper) {

    override fun delete(
        context: Context?,
        uri: Uri,
        s: String?,
        args: Array<String>?
    ): Int {
        val hasArguments = !TextUtils.isEmpty(s)
        // The caller's selection is wrapped in parentheses after the user filter, so an OR inside
        // it stays bound to that user. For example, segment 7 with "a=? OR b=?" gives "user_id=7
        // AND (a=? OR b=?)". Selection arguments are passed on only when a selection exists.
        val whereClause = StringBuilder().append("user_id=").append(uri.pathSegments[1])
            .append(if (hasArguments) " AND ($s)" else "").toString()

        return simpleDelete(
            context, "saturation_measurements", uri, whereClause,
            if (hasArguments) args else null
        )
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        // The segment must parse as a Long, or toLong throws NumberFormatException. The parsed
        // value replaces any user_id already present in values.
        val accId = uri.pathSegments[1]
        values.put("user_id", accId.toLong())
        return simpleInsert(
            context, "saturation_measurements",
            uri, values
        )
    }

    override fun query(
        context: Context?, uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor {
        val hasArguments = !TextUtils.isEmpty(selection)
        val whereClause = StringBuilder().append("user_id=").append(uri.pathSegments[1])
            .append(if (hasArguments) " AND ($selection)" else "").toString()

        return queryFullTable(
            context, "saturation_measurements", uri, projection,
            whereClause,
            if (hasArguments) selectionArgs else null, sortOrder
        )
    }

    override fun update(
        context: Context?, uri: Uri, values: ContentValues?, s: String?,
        strings: Array<String?>?
    ): Int {
        val hasArguments = !TextUtils.isEmpty(s)
        val whereclause = StringBuilder().append("user_id=").append(uri.pathSegments[1])
            .append(if (hasArguments) " AND ($s)" else "").toString()

        return simpleUpdate(
            context, "saturation_measurements", uri, values, whereclause,
            if (hasArguments) strings else null
        )
    }
}
