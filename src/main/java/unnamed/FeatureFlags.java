/*
 * Provides one shared FeatureFlagSet: the constructor wraps a new instance in a memoizing
 * supplier, and the static isEnabled reads the flag through the shared INSTANCE.
 */
package unnamed;

public final class FeatureFlags implements Supplier {
  private static final FeatureFlags INSTANCE = new FeatureFlags();

  private final Supplier supplier;

  public FeatureFlags() {
    Supplier instanceSupplier = ProviderUtils.ofInstance(new FeatureFlagSetImpl());
    this.supplier = ProviderUtils.memoize(instanceSupplier);
  }

  public static boolean isEnabled() {
    return INSTANCE.get().isEnabled();
  }

  @Override
  public final FeatureFlagSet get() {
    return (FeatureFlagSet) supplier.get();
  }
}
