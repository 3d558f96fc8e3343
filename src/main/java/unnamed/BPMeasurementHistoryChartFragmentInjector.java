/*
 * Assigns a ViewModelProvider.Factory to a chart fragment's viewModelFactory field and sets
 * nothing else on the fragment.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class BPMeasurementHistoryChartFragmentInjector {

    public static void inject(BloodPressureHistoryChartFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
