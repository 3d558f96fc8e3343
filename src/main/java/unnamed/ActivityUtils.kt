/*
 * Decides whether an activity type number counts as active by checking it against a fixed set of
 * excluded numbers.
 */
package unnamed

/**
 * Tells the Google Fit activity types that count as active time.
 */
object ActivityUtils {

    /** In a vehicle, still, unknown, tilting and sleep (with its stages) are not active. */
    private val INACTIVE_TYPES = setOf(0, 3, 4, 5, 72, 109, 110, 111, 112)

    /**
     * Every number outside the set counts as active, negatives included; isActive(7) is true.
     */
    @JvmStatic
    fun isActive(activityType: Int): Boolean = activityType !in INACTIVE_TYPES
}
