/*
 * Non-instantiable static helper that writes the given factory into ReportsListFragment's
 * viewModelFactory field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of ReportsListFragment as the reports component gives it.
 */
public final class ReportsListFragmentInjector {
    private ReportsListFragmentInjector() {
    }

    public static void inject(ReportsListFragment target, ViewModelProvider.Factory viewModelFactory) {
        // Replaces whatever factory the fragment already held.
        target.viewModelFactory = viewModelFactory;
    }
}
