/*
 * Saves switch settings to the private qb_switch_settings preferences with a synchronous commit. A
 * null state writes only composition as false and leaves any stored haptic value unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SwitchSettingsStore {
    public static void saveSwitches(Context context, SwitchState switchState) {
        SharedPreferences preferences = context.getSharedPreferences("qb_switch_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (switchState != null) {
            editor.putBoolean("com.ixtatia.android.HAPTIC_SETTING", switchState.haptic);
            editor.putBoolean("com.ixtatia.android.COMPOSITION_SETTING", switchState.composition);
        } else {
            editor.putBoolean("com.ixtatia.android.COMPOSITION_SETTING", false);
        }
        editor.commit();
    }
}
