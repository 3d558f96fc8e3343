/*
 * Exposes three boolean checks: enabled, paired and ready.
 */
package unnamed;

public interface StateFlags {
    boolean isEnabled();

    boolean isPaired();

    boolean isReady();
}
