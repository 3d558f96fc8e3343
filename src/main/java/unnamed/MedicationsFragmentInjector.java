/*
 * Hands a view model factory to a MedicationsFragment by writing it straight into the fragment's
 * viewModelFactory field.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class MedicationsFragmentInjector {

  /**
   * Sets the field directly; this must happen before the fragment first uses viewModelFactory.
   */
  public static void inject(MedicationsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
