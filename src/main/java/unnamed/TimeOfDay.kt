package unnamed

import java.util.Calendar

/** Times of day in milliseconds since local midnight, the form a care plan item keeps. */
object TimeOfDay {

    /** The time of day of a moment, in the device's time zone. */
    @JvmStatic
    fun dayTime(timeMillis: Long): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L +
                calendar.get(Calendar.SECOND)) * 1000L + calendar.get(Calendar.MILLISECOND)
    }

    @JvmStatic
    fun toMillisOfDay(hour: Int, minute: Int): Long = (hour * 60L + minute) * 60_000L
}
