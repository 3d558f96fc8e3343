/*
 * A single-method contract for objects that can be asked to refresh.
 */
package unnamed

public interface Refreshable4 {
    public fun refresh()
}
