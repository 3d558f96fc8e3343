/*
 * Assigns the view model factory field on a MedicationEndDateFragment, which must happen before
 * the fragment reads that field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class MedicationsAddFragmentInjector {
    public static void inject(MedicationEndDateFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
