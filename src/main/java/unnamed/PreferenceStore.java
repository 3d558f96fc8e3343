/*
 * Wraps the default SharedPreferences, built only through create, which passes the application
 * context rather than the caller's context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private final Context appContext;

    private final SharedPreferences preferences;

    private PreferenceStore(final Context context) {
        // Keeping the application context means the store does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceStore create(final Context context) {
        Context appContext = context.getApplicationContext();
        return new PreferenceStore(appContext);
    }
}
