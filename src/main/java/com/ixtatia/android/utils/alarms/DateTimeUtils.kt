package com.ixtatia.android.utils.alarms

import java.util.Calendar

/**
 * Times of day for the schedule's alarms.
 */
object DateTimeUtils {

    /** Today at the hour, minute and second of [time], in the device's time zone. */
    @JvmStatic
    fun getTodayTimeMillis(time: Long): Long {
        val timeOfDay = Calendar.getInstance().apply { timeInMillis = time }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
            set(Calendar.SECOND, timeOfDay.get(Calendar.SECOND))
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
