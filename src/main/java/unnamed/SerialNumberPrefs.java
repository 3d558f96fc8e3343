/*
 * Writes a serial number to a private preferences file under the user id in decimal, so user 42 is
 * stored at key "42".
 */
package unnamed;

import android.content.Context;

/**
 * The serial number of the device paired for each user, kept per user id in shared preferences.
 */
public abstract class SerialNumberPrefs {

    private static final String SERIAL_NUMBER_PREF_STORAGE = "SERIAL_NUMBER_SP_STORAGE";

    /**
     * apply returns at once; the disk write happens afterwards.
     */
    public static void setSerialNumber(Context context, long userId, String serialNumber) {
        context.getSharedPreferences(SERIAL_NUMBER_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                .putString(Long.toString(userId), serialNumber).apply();
    }
}
