/*
 * Gives a Date in whole epoch seconds, dropping the milliseconds.
 */
package unnamed;

import java.util.Date;

public class TimestampUtils {

    /** The date in whole seconds since the epoch. */
    public static int toTimestamp(Date date) {
        return (int) (date.getTime() / 1000);
    }
}
