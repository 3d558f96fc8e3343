/*
 * Stands in for the scale vendor SDK's time store (no registry serves the SDK): the time (ms) of the
 * last download of the SDK's data file, by app id, kept in the app's shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimeCache {
    private static TimeCache instance;

    private final SharedPreferences preferences;

    private TimeCache(Context context) {
        preferences = context.getSharedPreferences("qn_sdk_times", Context.MODE_PRIVATE);
    }

    public static synchronized TimeCache getInstance(Context context) {
        if (instance == null) {
            instance = new TimeCache(context.getApplicationContext());
        }
        return instance;
    }

    public long get(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
