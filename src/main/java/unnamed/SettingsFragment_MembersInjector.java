/*
 * Sets a SettingsFragment's googleFitApi field from outside, so the fragment receives the
 * repository instead of building it.
 */
package unnamed;

import com.ixtatia.android.ui.fragment.SettingsFragment;

public final class SettingsFragment_MembersInjector {

    public static void injectGoogleFitApi(SettingsFragment instance, GoogleFitRepository googleFitApi) {
        instance.googleFitApi = googleFitApi;
    }
}
