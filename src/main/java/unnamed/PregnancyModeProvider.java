/*
 * Table handler for pregnancy_mode_data that limits every delete, insert, query and update to one
 * user, whose id is parsed from the second path segment of the URI. Delete, query and update build
 * a user_id condition, combine it with the caller's selection and hand it to the base class's
 * table methods. Insert stamps user_id into the values instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class PregnancyModeProvider
extends com.ixtatia.android.provider.TableUriHandler {
    public PregnancyModeProvider(int code, SQLiteOpenHelper helper) {
        super(code, helper);
    }

    @Override
    public int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The user filter is always applied. The caller's selection is ANDed on, and its args are
        // dropped when there is no selection. Example: segment "42" with "a=?" gives "user_id=42
        // AND (a=?)".
        boolean hasSelection = TextUtils.isEmpty(selection) ^ true;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("user_id=");
        // get(1) throws when the path has fewer than two segments, and parseLong throws
        // NumberFormatException when that segment is not a number.
        stringBuilder.append(Long.parseLong(uri.getPathSegments().get(1)));
        String extra = hasSelection ? " AND (" + selection + ")" : "";
        stringBuilder.append(extra);
        selection = stringBuilder.toString();
        if (!hasSelection) {
            selectionArgs = null;
        }
        return this.deleteFromTable(context, "pregnancy_mode_data", uri, selection, selectionArgs);
    }

    @Override
    public Uri insert(Context context, Uri uri, ContentValues values) {
        // Overwrites any user_id the caller set, in the caller's own ContentValues, so the new row
        // belongs to the user in the URI.
        values.put("user_id", Long.parseLong(uri.getPathSegments().get(1)));
        return this.insertIntoTable(context, "pregnancy_mode_data", uri, values);
    }

    @Override
    public Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Uses the same scheme as delete with extra spaces; for example, segment 42 with "a=?"
        // gives "user_id = 42 AND  ( a=? ) ".
        boolean hasSelection = TextUtils.isEmpty(selection) ^ true;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("user_id = ");
        stringBuilder.append(Long.parseLong(uri.getPathSegments().get(1)));
        // The caller's selection is wrapped in parentheses, so an OR inside it stays
        // under the user filter.
        String extra = hasSelection ? " AND  ( " + selection + " ) " : "";
        stringBuilder.append(extra);
        selection = stringBuilder.toString();
        // Args are passed only with a selection, because the user id is written into the SQL and
        // needs no placeholder.
        String[] args = hasSelection ? selectionArgs : null;
        return this.queryTable(context, "pregnancy_mode_data", uri, projection, selection, args, sortOrder);
    }

    @Override
    public int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Filters rows exactly as delete does before handing off to updateTable.
        boolean hasSelection = TextUtils.isEmpty(selection) ^ true;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("user_id=");
        stringBuilder.append(Long.parseLong(uri.getPathSegments().get(1)));
        String extra = hasSelection ? " AND (" + selection + ")" : "";
        stringBuilder.append(extra);
        selection = stringBuilder.toString();
        if (!hasSelection) {
            selectionArgs = null;
        }
        return this.updateTable(context, "pregnancy_mode_data", uri, values, selection, selectionArgs);
    }
}
