/*
 * Defines two boolean flags, created once in the static initializer from a FlagBuilder for the
 * measurement package, each with true as its second argument. isFixArrayEnabled reads the
 * fix_array flag, and isAvailable always returns true.
 */
package unnamed;

public final class PixieFlags implements FlagProvider2 {
    public static final BooleanFlag pixieEesFlag;
    public static final BooleanFlag pixieFixArrayFlag;

    @Override
    public final boolean isFixArrayEnabled() {
        return ((Boolean) pixieFixArrayFlag.get()).booleanValue();
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    static {
        FlagBuilder builder = new FlagBuilder(PackageNames.forPackage("com.google.android.gms.measurement")).withDefaults();
        pixieEesFlag = builder.createFlag("measurement.module.pixie.ees", true);
        pixieFixArrayFlag = builder.createFlag("measurement.module.pixie.fix_array", true);
    }
}
