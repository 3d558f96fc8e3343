/*
 * Handles content provider operations for the fit_goals table by passing each query, insert,
 * update and delete to TableHelper's generic methods with that table name. Update and delete pass
 * selection arguments through only when the where clause is non-empty.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.text.TextUtils
import com.ixtatia.android.provider.TableHelper

class FitGoalsProvider(
    private val uriMatchCode: Int,
    private val sqlHelper: SQLiteOpenHelper
) : TableHelper(uriMatchCode, sqlHelper) {

    override fun query(context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        return super.queryFullTable(context, "fit_goals", uri, projection, selection, selectionArgs, sortOrder)
    }

    override fun insert(context: Context?, uri: Uri, values: ContentValues): Uri {
        return super.simpleInsert(context, "fit_goals", uri, values)
    }

    override fun update(context: Context?, uri: Uri?, values: ContentValues?, where: String?, selectionArgs: Array<String>?): Int {
        return simpleUpdate(
            context, "fit_goals", uri, values, where, if (TextUtils.isEmpty(where)) {
                null
            } else {
                selectionArgs
            }
        )
    }

    override fun delete(context: Context?, uri: Uri?, where: String?, selectionArgs: Array<String>?): Int {
        // Same rule as update: arguments are kept only alongside a non-empty where clause.
        return super.simpleDelete(context, "fit_goals", uri, where, if (TextUtils.isEmpty(where)) {
            null
        } else {
            selectionArgs
        })
    }
}
