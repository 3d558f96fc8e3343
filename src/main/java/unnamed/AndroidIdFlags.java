/*
 * Declares two boolean flags, built once in the static initializer from one FlagBuilder for the
 * measurement package. isEnabled reports the delete-feature flag, which defaults to true; the
 * logging flag defaults to false.
 */
package unnamed;

public final class AndroidIdFlags implements FeatureFlag {
    public static final BooleanFlag androidIdDeleteFeature;
    public static final BooleanFlag logAndroidIdEnabled;

    @Override
    public final boolean isEnabled() {
        return ((Boolean) androidIdDeleteFeature.get()).booleanValue();
    }

    static {
        FlagBuilder flagFactory = new FlagBuilder(PackageNames.forPackage("com.google.android.gms.measurement")).build();
        androidIdDeleteFeature = flagFactory.booleanFlag("measurement.androidId.delete_feature", true);
        logAndroidIdEnabled = flagFactory.booleanFlag("measurement.log_androidId_enabled", false);
    }
}
