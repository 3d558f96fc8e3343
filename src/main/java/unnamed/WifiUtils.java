/*
 * Keeps the scale's Wi-Fi set-up state and the most recently chosen base as two ints in one
 * private preferences file, which all four static methods share.
 */
package unnamed;

import android.content.Context;

/**
 * The Wi-Fi state of the scale in shared preferences; state 3 is connected.
 */
public abstract class WifiUtils {

    private static final String WIFI_PREF_STORAGE = "scalex_wifi_storage";
    private static final String KEY_STATE = "key_scalex_wifi_state";
    private static final String KEY_SELECTED_BASE = "key_scalex_selected_base";

    /**
     * apply writes to disk in the background, but a getState call made right afterwards already
     * sees the new value.
     */
    public static void setState(Context context, int state) {
        context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_STATE, state).apply();
    }

    /** The base the user chose to set up last (1, 2 or 3, the base X). */
    public static void saveSelectedBase(Context context, int base) {
        context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_SELECTED_BASE, base).apply();
    }

    /**
     * Returns 0 when no base has been saved yet.
     */
    public static int getSelectedBase(Context context) {
        return context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).getInt(KEY_SELECTED_BASE, 0);
    }

    /**
     * Returns 0 when no state has been saved, which differs from the connected value 3.
     */
    public static int getState(Context context) {
        return context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }
}
