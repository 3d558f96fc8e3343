/*
 * Non-instantiable static helper that writes the given factory into
 * ReportsRecipientSelectionDialog's viewModelFactory field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of ReportsRecipientSelectionDialog as the reports component gives it.
 */
public final class ReportsRecipientSelectionDialogInjector {
    private ReportsRecipientSelectionDialogInjector() {
    }

    public static void inject(ReportsRecipientSelectionDialog target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
