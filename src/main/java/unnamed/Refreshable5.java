/*
 * Declares one operation, refresh, taking no arguments and returning nothing.
 */
package unnamed;

public interface Refreshable5 {

    void refresh();
}
