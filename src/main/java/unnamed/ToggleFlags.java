/*
 * Reports two booleans: whether a toggle is enabled, and whether it is forced.
 */
package unnamed;

public interface ToggleFlags {

    boolean isEnabled();

    boolean isForced();
}
