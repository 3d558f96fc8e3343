package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class MedicationsAddFragmentInjector implements Injector<MedicationEndDateFragment> {
    /**
     * Sets the field directly; this must happen before the fragment uses viewModelFactory.
     */
    public static void injectViewModelFactory(MedicationEndDateFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
