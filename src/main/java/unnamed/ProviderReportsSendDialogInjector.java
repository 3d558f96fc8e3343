/*
 * Static helper with no instances that writes the factory straight into the dialog's field; it
 * must run before the dialog uses that field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the view model factory of ProviderReportsSendDialog as the reports component gives it.
 */
public final class ProviderReportsSendDialogInjector {
    private ProviderReportsSendDialogInjector() {
    }

    public static void inject(ProviderReportsSendDialog target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
