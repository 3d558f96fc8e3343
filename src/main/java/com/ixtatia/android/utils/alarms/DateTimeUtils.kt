/*
 * Converts a care plan item's time of day into today's timestamp, strips a timestamp down to its
 * time of day, and renders times and weekday masks for display.
 */
package com.ixtatia.android.utils.alarms

import android.content.Context
import android.text.format.DateFormat
import com.ixtatia.android.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Times of day for the schedule's alarms. A care plan item's time is its time of day: the
 * milliseconds since local midnight.
 */
object DateTimeUtils {

    private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /** Today at the time of day [time], in the device's time zone. */
    @JvmStatic
    fun getTodayTimeMillis(time: Long): Long {
        // Seconds are kept and milliseconds dropped; for example 30_600_123 becomes today at
        // 08:30:00, and a negative time wraps, so -60_000 becomes 23:59.
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis + Math.floorMod(time, DAY_MILLIS) / 1000L * 1000L
    }

    /** The time of day of [time], its seconds and milliseconds dropped. */
    @JvmStatic
    fun toLocalTime(time: Long): Long = Math.floorMod(time, DAY_MILLIS) / 60_000L * 60_000L

    /** The time of day as the device shows times (12 or 24 hours). */
    @JvmStatic
    fun localTimeToTimeString(context: Context, localTime: Long): String {
        // For 30_600_000 the hour is 8 and the minute is 510 % 60 = 30.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, (localTime / 3_600_000L).toInt())
            set(Calendar.MINUTE, (localTime / 60_000L % 60).toInt())
        }
        return DateFormat.getTimeFormat(context).format(calendar.time)
    }

    /** The days of a frequency mask (bit 0 is Monday), or "every day" when all seven are set. */
    @JvmStatic
    fun daysToString(context: Context, frequency: Int): String {
        if (frequency and 127 == 127) return context.getString(R.string.Everyday)
        // shortWeekdays runs from index 1 for Sunday to 7 for Saturday, with index 0 unused.
        val names = DateFormatSymbols.getInstance().shortWeekdays
        // (it + 1) % 7 + 1 maps bit 0 (Monday) to index 2 and bit 6 (Sunday) to index 1, so mask 5
        // gives "Mon, Wed" in an English locale.
        return (0..6).filter { frequency and (1 shl it) != 0 }
            .joinToString(", ") { names[(it + 1) % 7 + 1] }
    }
}
