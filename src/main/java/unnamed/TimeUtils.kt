package unnamed

import java.util.Calendar

object TimeUtils {
    // Millisecond-of-second field of the current time
    @JvmStatic
    fun currentMillis(): Long = Calendar.getInstance().get(Calendar.MILLISECOND).toLong()

    @JvmStatic
    fun truncateToSeconds(millis: Long): Long = (millis / 1000).toInt() * 1000L

    /** The hour of a time of day (milliseconds since midnight). */
    @JvmStatic
    fun getHour(timeOfDay: Long): Int = (Math.floorMod(timeOfDay, 86_400_000L) / 3_600_000L).toInt()

    /** The minute of a time of day (milliseconds since midnight). */
    @JvmStatic
    fun getMinute(timeOfDay: Long): Int = (Math.floorMod(timeOfDay, 86_400_000L) / 60_000L % 60).toInt()
}
