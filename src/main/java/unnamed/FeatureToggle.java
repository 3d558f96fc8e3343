/*
 * Single-method contract reporting whether a feature is switched on.
 */
package unnamed;

public interface FeatureToggle {

    boolean isEnabled();
}
