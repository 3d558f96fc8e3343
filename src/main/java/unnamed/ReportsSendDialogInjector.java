/*
 * Holds the single member injection for ReportsSendDialog: inject writes the given factory
 * straight into the dialog's viewModelFactory field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of ReportsSendDialog as the reports component gives it.
 */
public final class ReportsSendDialogInjector {
    private ReportsSendDialogInjector() {
    }

    public static void inject(ReportsSendDialog target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
