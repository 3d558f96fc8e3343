/*
 * Static helper with no instances; it writes the factory straight into the fragment's public field
 * and must run before the fragment first reads its view model.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of the profile form (ProfileSettingsFragment) as the profile component
 * gives it.
 */
public final class ProfileSettingsFragmentInjector {
    private ProfileSettingsFragmentInjector() {
    }

    public static void inject(ProfileSettingsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
