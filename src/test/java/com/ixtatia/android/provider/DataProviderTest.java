/*
 * Robolectric tests of the content provider behind ProviderUris.authorityUri, reached through the
 * application's ContentResolver. Measurements live under users/<id>/measurements, and the provider
 * fills user_id from that path. It keeps each user's rows apart, hides rows with an error_status
 * such as 3, and notifies observers of changes. Unknown paths throw IllegalArgumentException, and
 * operations a known path does not support throw UnsupportedOperationException.
 */
package com.ixtatia.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * For user 5 this appends users/5/measurements to the authority URI.
     */
    private static Uri measurements(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId))
                .appendPath("measurements").build();
    }

    /**
     * A blood-pressure row with fixed dia and puls; no user_id is put, so that column can only
     * come from the URI.
     */
    private static ContentValues bp(int sys, long date, int errorStatus) {
        ContentValues v = new ContentValues();
        v.put("sys", sys);
        v.put("dia", 80);
        v.put("puls", 60);
        v.put("measure_date", date);
        v.put("error_status", errorStatus);
        return v;
    }

    @Test
    public void measurementsAreStoredReadUpdatedDeletedAndObserved() {
        final boolean[] changed = {false};
        // notifyForDescendants is true, so a change to any URI below this user's measurements,
        // such as the new row's, also reaches the observer.
        resolver.registerContentObserver(measurements(5), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        Uri row = resolver.insert(measurements(5), bp(120, 1000L, 0));
        // Idles the main looper so that any notification posted there runs before changed[0] is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(changed[0]);
        // The returned URI is the collection URI with the new row id appended.
        assertEquals(measurements(5).buildUpon().appendPath(row.getLastPathSegment()).build(), row);

        assertEquals(1, resolver.update(measurements(5), bp(130, 1000L, 0), "measure_date=?", new String[]{"1000"}));
        try (Cursor c = resolver.query(measurements(5), new String[]{"sys", "user_id"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(130, c.getInt(0));
            // user_id is 5 even though bp never set it: the insert took it from the URI.
            assertEquals(5, c.getLong(1));
        }
        assertEquals(1, resolver.delete(measurements(5), "measure_date=?", new String[]{"1000"}));
        try (Cursor c = resolver.query(measurements(5), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void rowsStayWithTheirUserAndFailedMeasurementsAreHidden() {
        resolver.insert(measurements(1), bp(120, 1L, 0));
        // This row is stored with error_status 3, and the query below must not return it.
        resolver.insert(measurements(1), bp(121, 2L, 3));
        resolver.insert(measurements(2), bp(122, 3L, 0));

        try (Cursor c = resolver.query(measurements(1), new String[]{"sys"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(120, c.getInt(0));
        }
        // a user's delete without selection leaves other users' rows and failed rows alone
        assertEquals(1, resolver.delete(measurements(1), null, null));
        try (Cursor c = resolver.query(measurements(2), null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void unknownUrisAndUnsupportedOperationsThrow() {
        Uri unknown = ProviderUris.authorityUri.buildUpon().appendPath("nothing").build();
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        // devices/3 is a path the provider knows but one that takes no insert, hence a different
        // exception from the unknown path.
        Uri device = ProviderUris.authorityUri.buildUpon().appendPath("devices").appendPath("3").build();
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(device, new ContentValues()));
        Uri monthly = measurements(1).buildUpon().appendPath("monthly").build();
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(monthly, null, null));
    }
}
