/*
 * Writes a per-user paired flag into a private shared-preferences file, keyed by the user id as a
 * decimal string; for example, user 42 is stored under "42". apply writes to disk asynchronously.
 */
package unnamed;

import android.content.Context;

/**
 * Whether each user has a paired device, kept per user id in shared preferences.
 */
public abstract class PairedDevicePrefs {

    private static final String PAIRED_DEVICE_PREF_STORAGE = "PAIRED_DEVICE_SP_STORAGE";

    public static void setPaired(Context context, long userId, boolean paired) {
        context.getSharedPreferences(PAIRED_DEVICE_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                .putBoolean(Long.toString(userId), paired).apply();
    }
}
