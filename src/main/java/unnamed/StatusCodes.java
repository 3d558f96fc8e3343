/*
 * Holds a single status constant, NONE, equal to zero.
 */
package unnamed;

public class StatusCodes {
    public static final int NONE = 0;

    StatusCodes(final StatusResult result) {
    }
}
