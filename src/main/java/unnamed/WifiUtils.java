package unnamed;

import android.content.Context;

/**
 * The Wi-Fi state of the scale in shared preferences; state 3 is connected.
 */
public abstract class WifiUtils {

    private static final String WIFI_PREF_STORAGE = "scalex_wifi_storage";
    private static final String KEY_STATE = "key_scalex_wifi_state";

    public static void setState(Context context, int state) {
        context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_STATE, state).apply();
    }

    public static int getState(Context context) {
        return context.getSharedPreferences(WIFI_PREF_STORAGE, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }
}
