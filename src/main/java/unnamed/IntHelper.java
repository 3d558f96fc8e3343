/*
 * acknowledge takes an id and returns without using it.
 */
package unnamed;

public class IntHelper {
    public static void acknowledge(int id) {
    }
}
