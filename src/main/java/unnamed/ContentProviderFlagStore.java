/*
 * Keeps one store per content URI and loads that provider's key/value rows into a map on the first
 * read. Later reads use that map until invalidate clears it. getInstance builds and caches stores
 * under the class monitor, and each store registers a ContentObserver on its URI when it is built.
 * getValues loads under a private lock, checking a volatile field before and after taking it.
 * invalidate clears that field and then notifies listeners under the instance monitor.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A FlagStore backed by the ContentProvider at a given URI. */
public final class ContentProviderFlagStore implements FlagStore {
  /**
   * Stores are keyed by Uri and touched only while holding the class monitor, which getInstance
   * and the static synchronized clearAll both take.
   */
  private static final Map instances = new CompactMap<>();

  private final ContentObserver observer = new ContentChangeObserver(this, null);
  /**
   * Column 0 is read as the key and column 1 as the value.
   */
  public static final String[] PROJECTION = {"key", "value"};
  private final Object lock = new Object();
  /**
   * Null means not loaded yet or cleared by invalidate. The field is volatile so the unlocked
   * first read in getValues sees a map published by another thread.
   */
  private volatile Map cachedValues;
  private final ContentResolver resolver;
  private final Uri uri;
  private final List listeners = new ArrayList();

  /** Gets a ContentProviderFlagStore instance for the given URI, or null if it cannot be created. */
  public static ContentProviderFlagStore getInstance(final ContentResolver resolver, Uri uri) {
    // Only one instance is kept per URI.
    synchronized (ContentProviderFlagStore.class) {
      Map map = instances;
      ContentProviderFlagStore result = (ContentProviderFlagStore) map.get(uri);
      // A SecurityException while building leaves nothing in the map and returns null, so a later
      // call tries again.
      if (result == null) {
        try {
          ContentProviderFlagStore flagStore = new ContentProviderFlagStore(resolver, uri);
          result = flagStore;
          map.put(uri, result);
        } catch (SecurityException ignored) {
        }
      }

      return result;
    }
  }

  private ContentProviderFlagStore(ContentResolver resolver, Uri uri) {
    Objects.requireNonNull(resolver);
    this.resolver = resolver;
    Objects.requireNonNull(uri);
    this.uri = uri;
    // With notifyForDescendants false, only changes reported for this exact URI reach the
    // observer.
    resolver.registerContentObserver(this.uri, false, this.observer);
  }

  /** Unregisters the observers of all instances and drops the instances. */
  static synchronized void clearAll() {
    for (ContentProviderFlagStore flagStore : (Collection<ContentProviderFlagStore>) instances.values()) {
      flagStore.resolver.unregisterContentObserver(flagStore.observer);
    }

    instances.clear();
  }

  @Override
  public final Object getValue(String name) {
    Map values = getValues();
    // Values come from cursor.getString, so the cast holds; an unknown name gives null.
    return (String) values.get(name);
  }

  /** Gets a map of the values from ContentProvider. */
  public final Map getValues() {
    Map map = cachedValues;
    if (map == null) {
      synchronized (lock) {
        map = cachedValues;
        if (map == null) {
          Map result;
          // Disk reads are allowed for the query on this thread, and finally restores the old
          // policy even if loading throws.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

          try {
            result = (Map)
                ContentLoaders.execute(
                    () -> {
                      Cursor cursor;
                      Map values;
                      cursor = resolver.query(uri, PROJECTION, null, null, null);
                      if (cursor == null) {
                        values = (Map) Collections.emptyMap();
                      } else {
                        try {
                          int count = cursor.getCount();
                          // This return still runs the finally block, so the cursor is closed.
                          if (count == 0) {
                            Map<String, String> other = (Map<String, String>) Collections.<String, String>emptyMap();
                            return other;
                          } else {
                            // Up to 256 rows go into a CompactMap. Larger sets use a HashMap with
                            // load factor 1, so 300 rows get capacity 512 and fit without a
                            // resize. A key repeated in a later row overwrites the earlier value.
                            if (count <= 256) {
                              values = new CompactMap(count);
                            } else {
                              values = new HashMap(count, 1.0f);
                            }
                            while (cursor.moveToNext()) {
                              //noinspection unchecked
                              values.put(cursor.getString(0), cursor.getString(1));
                            }
                          }
                        } finally {
                          cursor.close();
                        }
                      }
                      return values;
                    });
          } catch (SecurityException | SQLiteException | IllegalStateException e) {
            Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            // A failed load stores null, so the next call queries again while this call returns an
            // empty map.
            result = null;
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
          cachedValues = result;
          map = result;
        }
      }
    }
    if (map != null) {
      return map;
    }
    //noinspection unchecked
    return (Map<String, String>) Collections.<String, String>emptyMap();
  }

  public final void invalidate() {
    synchronized (lock) {
      //noinspection AssignmentToNull
      cachedValues = null;
      BooleanFlag.invalidateAll();
    }
    // Listeners run after lock is released, so one that calls getValues starts a fresh load.
    synchronized (this) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        FlagListener listener = (FlagListener) iterator.next();
        listener.onFlagsChanged();
      }
    }
  }
}
