/*
 * Mutable holder for one boolean, read and written directly.
 */
package unnamed;

public final class ToggleState {

    public boolean enabled;

}
