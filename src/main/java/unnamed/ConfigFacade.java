/*
 * Exposes static checks over one shared delegate, which is built lazily the first time any method
 * asks for it. Every static method goes through the single instance, so all callers see the same
 * delegate.
 */
package unnamed;

public final class ConfigFacade implements HermeticOverrides {
    private static final ConfigFacade instance = new ConfigFacade();

    private final HermeticOverrides provider;

    public ConfigFacade() {
        HermeticOverrides supplier = ProviderUtils.supplierOf(new ConfigDelegateFactory());
        // Memoizing the supplier means the factory runs once, and later getDelegate calls reuse
        // its result.
        this.provider = ProviderUtils.memoize(supplier);
    }

    @Override
    public final ConfigDelegate getDelegate() {
        return (ConfigDelegate) this.provider.getDelegate();
    }

    public static boolean initialize() {
        ConfigDelegate delegate = instance.getDelegate();
        delegate.initialize();
        // Returns true whatever the delegate's initialize does, unless that call throws.
        return true;
    }

    public static boolean isEnabled() {
        ConfigDelegate delegate = instance.getDelegate();
        boolean enabled = delegate.isEnabled();
        return enabled;
    }

    public static boolean isPaused() {
        ConfigDelegate delegate = instance.getDelegate();
        boolean paused = delegate.isPaused();
        return paused;
    }

    public static boolean isActive() {
        ConfigDelegate delegate = instance.getDelegate();
        boolean active = delegate.isActive();
        return active;
    }
}
