package unnamed

import java.util.Calendar

object TimeUtils {
    // Millisecond-of-second field of the current time
    @JvmStatic
    fun currentMillis(): Long = Calendar.getInstance().get(Calendar.MILLISECOND).toLong()

    @JvmStatic
    fun truncateToSeconds(millis: Long): Long = (millis / 1000).toInt() * 1000L
}
