/*
 * Static singleton whose get casts what its provider yields to FlagValues.
 */
package unnamed;

public final class ServiceHolder
    implements HermeticOverrides
{

    private static final ServiceHolder instance = new ServiceHolder();
    private final HermeticOverrides provider;

    /**
     * Forces a fetch and check of the flag values, then always returns true.
     */
    public static boolean initialize()
    {
        instance.get().check();
        return true;
    }

    public static boolean isEnabled()
    {
        return instance.get().isEnabled();
    }

    @Override
    public final FlagValues get()
    {
        return (FlagValues)provider.get();
    }

    public ServiceHolder()
    {
        HermeticOverrides supplier = ProviderUtils.ofInstance(new FlagValuesImpl());
        // The FlagValuesImpl supplier is wrapped with ProviderUtils.memoize before being stored.
        provider = ProviderUtils.memoize(supplier);
    }
}
