/*
 * Writes the fragment's userId field from outside the class, with no null check on either
 * argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class BPActivityFragmentInjector {

    /**
     * Assigns the user id field directly, before the fragment's loader reads it.
     */
    public static void inject(DailyMeasurementsFragment fragment, AtomicLong userId) {
        fragment.userId = userId;
    }
}
