package unnamed

import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * Date formatting and calendar-day comparisons in the device's time zone and format.
 */
object DateUtils {

    /** The date in the device's short date format. */
    @JvmStatic
    fun format(context: Context, date: Date): String =
        android.text.format.DateFormat.getDateFormat(context).format(date)

    /** The moment's date in the default locale's short date format. */
    @JvmStatic
    fun formatDate(time: Long): String = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(Date(time))

    @JvmStatic
    fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }

    /** True when [date] falls on the calendar day before [today]. */
    @JvmStatic
    fun isYesterday(date: Date, today: Date): Boolean {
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

    /** The first millisecond of the calendar day that [date] falls on. */
    @JvmStatic
    fun startOfDay(date: Date): Date = normalizeDate(date)

    /** The last millisecond of the calendar day that [date] falls on. */
    @JvmStatic
    fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = normalizeDate(date)
        add(Calendar.DAY_OF_YEAR, 1)
        add(Calendar.MILLISECOND, -1)
    }.time
}
