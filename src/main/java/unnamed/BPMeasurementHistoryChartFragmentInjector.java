package unnamed;

public final class BPMeasurementHistoryChartFragmentInjector implements InstanceInjector<BloodPressureHistoryChartFragment> {

    /**
     * Assigns the field directly, so call it before the fragment first reads viewModelFactory.
     */
    public static void injectViewModelFactory(BloodPressureHistoryChartFragment fragment, androidx.lifecycle.t.b factory) {
        fragment.viewModelFactory = factory;
    }
}
