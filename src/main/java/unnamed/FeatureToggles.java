/*
 * Gives static access to thirteen boolean feature flags, each read through one shared instance
 * that delegates to a FeatureFlags component. The constructor wraps a new DefaultFeatureFlags with
 * ProviderUtils.ofInstance and then ProviderUtils.wrap. getComponent unwraps it with a cast, so
 * whatever the wrapping yields must be a FeatureFlags.
 */
package unnamed;

public final class FeatureToggles implements HermeticOverrides {
    private final HermeticOverrides component;
    /**
     * Created during class initialization, so the first call to any static flag query runs the
     * constructor.
     */
    private final static FeatureToggles instance = new FeatureToggles();

    public FeatureToggles() {
        DefaultFeatureFlags inMemoryOverridesModule = new DefaultFeatureFlags();

        HermeticOverrides hermeticOverrides = ProviderUtils.ofInstance(
                inMemoryOverridesModule
        );

        component = ProviderUtils.wrap(hermeticOverrides);
    }

    // The flag is still queried, but this always reports true.
    public static boolean isFirstFlagEnabled() {
        instance.getComponent().isFirstFlagEnabled();
        return true;
    }

    public static boolean isSecondFlagEnabled() {
        return instance.getComponent().isSecondFlagEnabled();
    }

    public static boolean isThirdFlagEnabled() {
        return instance.getComponent().isThirdFlagEnabled();
    }

    public static boolean isFourthFlagEnabled() {
        return instance.getComponent().isFourthFlagEnabled();
    }

    public static boolean isFifthFlagEnabled() {
        return instance.getComponent().isFifthFlagEnabled();
    }

    public static boolean isSixthFlagEnabled() {
        return instance.getComponent().isSixthFlagEnabled();
    }

    public static boolean isSeventhFlagEnabled() {
        return instance.getComponent().isSeventhFlagEnabled();
    }

    public static boolean isEighthFlagEnabled() {
        return instance.getComponent().isEighthFlagEnabled();
    }

    public static boolean isNinthFlagEnabled() {
        return instance.getComponent().isNinthFlagEnabled();
    }

    public static boolean isTenthFlagEnabled() {
        return instance.getComponent().isTenthFlagEnabled();
    }

    public static boolean isEleventhFlagEnabled() {
        return instance.getComponent().isEleventhFlagEnabled();
    }

    public static boolean isTwelfthFlagEnabled() {
        return instance.getComponent().isTwelfthFlagEnabled();
    }

    public static boolean isThirteenthFlagEnabled() {
        return instance.getComponent().isThirteenthFlagEnabled();
    }

    @Override
    public final FeatureFlags getComponent() {
        // Throws ClassCastException if the wrapped component is not a FeatureFlags; every static
        // query above depends on this cast.
        return (FeatureFlags) component.getComponent();
    }
}
