/*
 * Formats dates and times in the device's locale and time zone, and compares moments by calendar
 * day or month. The day helpers all build on normalizeDate, which zeroes the time of day in the
 * default time zone, so startOfDay, toDateGroup and endOfDay agree on where a day begins. The
 * pattern-based formatters create a new SimpleDateFormat on each call instead of sharing one.
 */
package unnamed

import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Date formatting and calendar-day comparisons in the device's time zone and format.
 */
object DateUtils {

    /** The date in the device's short date format. */
    @JvmStatic
    fun format(context: Context, date: Date): String =
        android.text.format.DateFormat.getDateFormat(context).format(date)

    /** The device's short date format. */
    @JvmStatic
    fun getCurrentDateFormat(context: Context?): java.text.DateFormat = android.text.format.DateFormat.getDateFormat(context)

    /** The device's time format (12 or 24 hour, as set). */
    @JvmStatic
    fun getCurrentTimeFormat(context: Context?): java.text.DateFormat = android.text.format.DateFormat.getTimeFormat(context)

    /** Negative when [date] is after now (a birthday the scale SDK refuses), else 0 or more. */
    @JvmStatic
    fun compareToToday(date: Date): Int = Date().compareTo(date)

    /** The day of [date] as the scale SDK logs it (yyyy-MM-dd). */
    @JvmStatic
    fun format(date: Date): String = format(date.time, "yyyy-MM-dd")

    /** The moment in [pattern] (a SimpleDateFormat pattern such as "MMM yyyy"). */
    @JvmStatic
    fun format(time: Long, pattern: String): String =
        java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(Date(time))

    /** The day of the moment with its month written as [month] ("MMM", "MMMM") and its year. */
    @JvmStatic
    fun formatDate(context: Context, time: Long, month: String): String = format(time, datePattern(month))

    /** From the first day to the last, each with its month written as [month]. */
    @JvmStatic
    fun formatDateRange(start: Long, end: Long, month: String): String =
        format(start, datePattern(month)) + " – " + format(end, datePattern(month))

    /**
     * getBestDateTimePattern turns the skeleton into the locale's own order and punctuation, so
     * the month can still come before the day where the locale puts it there.
     */
    private fun datePattern(month: String): String =
        android.text.format.DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "d $month yyyy")

    /** The moment's date in the default locale's short date format. */
    @JvmStatic
    fun formatDate(time: Long): String = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(Date(time))

    /**
     * True when both dates fall on the same calendar day; comparing the year as well keeps 1 March
     * of two different years apart.
     */
    @JvmStatic
    fun isSameDay(first: Date, second: Date): Boolean {
        // Calendar.getInstance uses the default time zone, so the same two moments can compare
        // differently on a device set to another zone.
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }

    /**
     * Compares year and month in the default time zone, so 31 January and 1 February are different
     * months even when they are one millisecond apart.
     */
    @JvmStatic
    fun isSameMonth(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.MONTH] == b[Calendar.MONTH]
    }

    /** True when [date] falls on the calendar day before [today]. */
    @JvmStatic
    fun isYesterday(date: Date, today: Date): Boolean {
        // Adding -1 to the day of year rolls back across a year boundary, so a today of 1 January
        // gives 31 December of the year before.
        val dayBefore = Calendar.getInstance().apply {
            time = today
            add(Calendar.DAY_OF_YEAR, -1)
        }
        return isSameDay(date, dayBefore.time)
    }

    /** The start (midnight) of the calendar day that [date] falls on. */
    @JvmStatic
    fun normalizeDate(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** A formatter for [pattern] in the default locale, e.g. "dd LLLL yyyy". */
    @JvmStatic
    fun getDateFormat(pattern: String): java.text.SimpleDateFormat = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault())

    /** The first millisecond of the calendar day that [date] falls on. */
    @JvmStatic
    fun startOfDay(date: Date): Date = normalizeDate(date)

    /** The last millisecond of the calendar day that [date] falls on. */
    @JvmStatic
    fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
        // Adds one calendar day to midnight and steps back one millisecond, which gives
        // 23:59:59.999 of the same day. Adding a calendar day instead of 24 hours keeps the result
        // right on days that a clock change makes 23 or 25 hours long.
        time = normalizeDate(date)
        add(Calendar.DAY_OF_YEAR, 1)
        add(Calendar.MILLISECOND, -1)
    }.time

    /** The number of the day (days since 1 January 1970) of a calendar date; the month is 1 to 12. */
    @JvmStatic
    fun toDayNumber(year: Int, month: Int, day: Int): Int = java.time.LocalDate.of(year, month, day).toEpochDay().toInt()

    /** The device time zone's offset from UTC at that moment, in milliseconds. */
    @JvmStatic
    fun getTimezoneOffset(time: Long): Long = TimeZone.getDefault().getOffset(time).toLong()

    /** The device time zone's offset from UTC at that date as text, such as "+02:00". */
    @JvmStatic
    fun getTimeZoneOffset(date: Date): String = formatTimezoneOffset(false, true, getTimezoneOffset(date.time).toInt())

    /** The calendar day a moment falls on, as the start of that day. */
    @JvmStatic
    fun toDateGroup(date: Date): Date = normalizeDate(date)

    /** An offset in milliseconds as "UTC+02:00": the prefix and the colon where asked. */
    @JvmStatic
    fun formatTimezoneOffset(withPrefix: Boolean, withColon: Boolean, offsetMillis: Int): String {
        // Works on whole minutes of the absolute offset. For example, -5400000 ms gives 90 minutes
        // and the sign "-", which becomes "UTC-01:30" with prefix and colon, or "-0130" without
        // them.
        val minutes = Math.abs(offsetMillis) / 60000
        val sign = if (offsetMillis < 0) "-" else "+"
        val separator = if (withColon) ":" else ""
        val prefix = if (withPrefix) "UTC" else ""
        return String.format("%s%s%02d%s%02d", prefix, sign, minutes / 60, separator, minutes % 60)
    }
}
