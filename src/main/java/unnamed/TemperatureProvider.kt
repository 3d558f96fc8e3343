/*
 * Provider helper for the temperature measurements table, scoped to one user by the second URI
 * path segment. Delete, query and update build the same where clause, putting user_id first and
 * ANDing any caller selection in parentheses, then pass it to the base helper. Insert instead
 * writes user_id into the values. Caller selection arguments are forwarded only when a selection
 * is present.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils

class TemperatureProvider(code: Int, helper: SQLiteOpenHelper) :
    com.ixtatia.android.provider.BaseProviderHelper(
        code,
        helper
    ) {
    override fun delete(
        context: Context?,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        //user_id parameter is always required
        val andAppend = !TextUtils.isEmpty(selection)
        // The segment must parse as a long; a path with fewer than two segments or a non-numeric
        // one throws before the database is touched.
        val patientId: String = uri.pathSegments[1]
        // The user id filter always applies; a caller selection is ANDed on, for example
        // "user_id=5 AND (time>?)".
        val conditions =  "user_id=" + patientId.toLong() + if (andAppend) (" AND ($selection)") else ""
        // With no selection there are no placeholders to bind, so any arguments are dropped.
        val optionalParameters = if (andAppend) selectionArgs else null
        return super.simpleDelete(
            context,
            TABLE_TEMPERATURE_MEASUREMENTS,
            uri,
            conditions,
            optionalParameters
        )
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        val patientId: String = uri.pathSegments[1]
        // Any user_id already in values is replaced, so the new row belongs to the URI's user.
        values.put("user_id", "$patientId".toLong())
        return super.simpleInsert(context, TABLE_TEMPERATURE_MEASUREMENTS, uri, values)
    }

    override fun query(
        context: Context?,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val andAppend = !TextUtils.isEmpty(selection)
        val patientId: String = uri.pathSegments[1]
        // The parentheses keep an OR in the caller's selection from escaping the user filter, for
        // example user_id=5 AND (a=1 OR b=2).
        val conditions = "user_id=" + patientId.toLong() + if (andAppend) (" AND ($selection)") else ""
        val optionalParameters = if (andAppend) selectionArgs else null
        return super.queryFullTable(
            context,
            TABLE_TEMPERATURE_MEASUREMENTS,
            uri,
            projection,
            conditions,
            optionalParameters,
            sortOrder
        )
    }

    override fun update(
        context: Context?,
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val andAppend = !TextUtils.isEmpty(selection)
        val patientId: String = uri.pathSegments[1]
        // Updates are limited to the URI's user in the same way as delete and query.
        val conditions = "user_id=" + patientId.toLong() + if (andAppend) (" AND ($selection)") else ""
        val optionalParameters = if (andAppend) selectionArgs else null
        return super.simpleUpdate(
            context,
            TABLE_TEMPERATURE_MEASUREMENTS,
            uri,
            values,
            conditions,
            optionalParameters
        )
    }

    private companion object {
        /**
         * Table name shared by all four operations.
         */
        const val TABLE_TEMPERATURE_MEASUREMENTS = "temperature_measurements"
    }
}
