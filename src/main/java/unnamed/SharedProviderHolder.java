/*
 * Wraps a new ReadinessFlagsImpl in a provider and passes it through ProviderUtils.memoize. The
 * static initialize and isReady helpers go through the shared INSTANCE's flags.
 */
package unnamed;

public final class SharedProviderHolder implements ValueProvider {
    private static final SharedProviderHolder INSTANCE = new SharedProviderHolder();
    private final ValueProvider provider;


    public SharedProviderHolder() {
        final ValueProvider instanceProvider = ProviderUtils.wrap(new ReadinessFlagsImpl());
        provider = ProviderUtils.memoize(instanceProvider);
    }

    /**
     * Returns true whatever the flags' initialize does.
     */
    public static boolean initialize() {
        INSTANCE.get().initialize();
        return true;
    }

    public static boolean isReady() {
        return INSTANCE.get().isReady();
    }

    @Override
    public final ReadinessFlags get() {
        return (ReadinessFlags) provider.get();
    }
}
