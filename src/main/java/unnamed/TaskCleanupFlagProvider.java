/*
 * Defines one boolean flag, defaulting to false, under the measurement package, and isEnabled
 * returns its current value.
 */
package unnamed;

public final class TaskCleanupFlagProvider implements FlagProvider {
    public static final BooleanFlag taskCleanupFlag = new FlagBuilder(PackageNames.forPackage("com.google.android.gms.measurement"))
            .configure()
            .createBooleanFlag("measurement.scheduler.task_thread.cleanup_on_exit", false);

    @Override
    public final boolean isEnabled() {
        return (boolean)taskCleanupFlag.get();
    }
}
