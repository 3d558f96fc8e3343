/*
 * Converts between clock times and milliseconds since midnight, built only from hour, minute and
 * millisecond fields.
 */
package unnamed

import java.util.Calendar

/** Times of day in milliseconds since local midnight, the form a care plan item keeps. */
object TimeOfDay {

    /** The time of day of a moment to the minute (with its milliseconds, as setTime keeps them), in the device's time zone. */
    @JvmStatic
    fun dayTime(timeMillis: Long): Long {
        // Seconds are dropped, so 09:30:45.250 gives 34,200,000 + 250 = 34,200,250 ms.
        val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return toMillisOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) + calendar.get(Calendar.MILLISECOND)
    }

    /**
     * Multiplying by 60L keeps the arithmetic in Long. For example, 23:59 gives 1,439 × 60,000 =
     * 86,340,000 ms.
     */
    @JvmStatic
    fun toMillisOfDay(hour: Int, minute: Int): Long = (hour * 60L + minute) * 60_000L
}
