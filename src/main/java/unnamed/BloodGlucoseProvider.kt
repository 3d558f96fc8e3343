/*
 * Keeps each user's blood glucose readings apart in a content provider that handles queries,
 * inserts, deletes and updates. Query, delete and update build the same where clause: "user_id=?"
 * followed by any caller selection in parentheses. userArgs then puts the user id first in the
 * argument array, so it binds to that leading placeholder. Insert writes the user id into the
 * values before passing them to insertRow.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils
import com.ixtatia.android.provider.TableUriHandler

// Every operation is limited to the rows of the user whose id is the second path segment of the uri.
class BloodGlucoseProvider(code: Int, helper: SQLiteOpenHelper) : TableUriHandler(code, helper) {
    override fun query(context: Context?, uri: Uri, projection: Array<String?>?, selection: String, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? {
        val hasSelection = !TextUtils.isEmpty(selection)
        val tableName = "blood_glucose_measurements"
        // For example, selection "value>?" becomes "user_id=? AND (value>?)". The parentheses stop
        // an OR in the caller's selection from escaping the user filter.
        val where = "user_id=?" + (if(hasSelection) " AND (".plus(selection).plus(")") else "")
        val args = userArgs(uri, hasSelection, selectionArgs)
        return this.queryTable(context, tableName, uri, projection, where, args, sortOrder)
    }

    private fun userArgs(uri: Uri, hasSelection: Boolean, selectionArgs: Array<String?>?): Array<String?> {
        // Index 1 is the second path segment, so for segments [a, 7] the user id argument is "7".
        val userArg = arrayOf<String?>(uri.getPathSegments().get(1))
        // Caller args are dropped when the selection is empty, because the clause then has only
        // one placeholder. With args ["5.0"] the result is [userId, "5.0"].
        return if(hasSelection && selectionArgs != null) userArg + selectionArgs else userArg
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        // Parsing to Long means a non-numeric segment throws NumberFormatException before any
        // insert. Any user_id already in values is overwritten.
        values.put("user_id", java.lang.Long.parseLong(uri.getPathSegments().get(1)))
        return this.insertRow(context, "blood_glucose_measurements", uri, values)
    }

    override fun delete(context: Context?, uri: Uri, selection: String, selectionArgs: Array<String?>?): Int {
        val hasSelection = !TextUtils.isEmpty(selection)
        val tableName = "blood_glucose_measurements"
        val where = "user_id=?" + (if(hasSelection) " AND (".plus(selection).plus(")") else "")
        val args = userArgs(uri, hasSelection, selectionArgs)
        return this.deleteRows(context, tableName, uri, where, args)
    }

    override fun update(context: Context?, uri: Uri, values: ContentValues?, selection: String, selectionArgs: Array<String?>?): Int {
        val hasSelection = !TextUtils.isEmpty(selection)
        val tableName = "blood_glucose_measurements"
        val where = "user_id=?" + (if(hasSelection) " AND (".plus(selection).plus(")") else "")
        val args = userArgs(uri, hasSelection, selectionArgs)
        return this.updateRows(context, tableName, uri, values, where, args)
    }
}
