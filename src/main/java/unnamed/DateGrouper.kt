/*
 * Base class for grouping dates. It shares one calendar and a date formatter with subclasses and
 * offers helpers that turn a timestamp into a day number, move recent dates back a week and find
 * the start of a week.
 */
package unnamed

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

abstract class DateGrouper(protected val dateFormatter: DashboardDateFormatter) {
    protected val calendar: Calendar = Calendar.getInstance()

    /**
     * Overwrites the given calendar's time. One is added to the month because Calendar months
     * start at zero.
     */
    protected fun toDayNumber(calendar: Calendar, time: Long): Int {
        calendar.timeInMillis = time

        return DateUtils.toDayNumber(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

    /**
     * toDays truncates the difference, so 6.9 days counts as 6. For example, a date 3 days before
     * currentTime moves 7 days earlier, and a date 10 days before is returned unchanged.
     */
    protected fun adjustToPreviousWeek(calendar: Calendar, date: Long, currentTime: Long): Long = if (
        TimeUnit.MILLISECONDS.toDays(currentTime - date) < 7L) {
        calendar.timeInMillis = date
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        calendar.timeInMillis
    } else date

    protected fun getStartOfWeek(time: Long): Long {
        val date = Calendar.getInstance()

        date.timeInMillis = time

        // Steps back a day at a time, at most 6 steps, until the calendar reaches its first day of
        // week. The time of day is kept.
        while (date[Calendar.DAY_OF_WEEK] != date.firstDayOfWeek) {
            date.add(Calendar.DAY_OF_MONTH, -1)
        }

        return date.timeInMillis
    }
}
