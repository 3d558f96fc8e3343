package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of the profile form (ProfileFragment3) as the profile component
 * gives it.
 */
public final class ProfileSettingsFragmentInjector {
    private ProfileSettingsFragmentInjector() {
    }

    public static void inject(ProfileFragment3 fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
