/*
 * Supplies a Cursor for a given Uri through a single query method.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor query(Uri uri);
}
