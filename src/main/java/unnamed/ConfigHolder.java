/*
 * Exposes one shared AppConfig, obtained from a provider chain built over a ConfigFactory, and
 * reports whether it is enabled.
 */
package unnamed;

public final class ConfigHolder implements Supplier {

    /**
     * Built during class initialization, so isFeatureEnabled always finds an instance.
     */
    private static final ConfigHolder instance = new ConfigHolder();

    private final Supplier provider;

    public ConfigHolder() {
        Supplier configSupplier = ProviderUtils.of(new ConfigFactory());
        this.provider = ProviderUtils.wrap(configSupplier);
    }

    public static boolean isFeatureEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final AppConfig get() {
        // Casts the untyped provider result; anything other than an AppConfig throws
        // ClassCastException.
        return (AppConfig) provider.get();
    }
}
