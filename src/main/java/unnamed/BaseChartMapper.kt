/*
 * Gives chart mappers month arithmetic on epoch milliseconds. startOfMonth snaps a time to its
 * month, monthsBetween counts calendar months between two times, and rangeStart picks where a
 * chart begins. All of them read times through Calendar.getInstance, so month edges follow the
 * device's default time zone.
 */
package unnamed

import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.utils.Utils
import java.text.NumberFormat
import java.util.Calendar

/**
 * The month arithmetic of the monthly history charts: one candle per calendar month, counted from
 * the first month shown.
 */
abstract class BaseChartMapper(protected val dateFormatter: DashboardDateFormatter) {

    protected fun newCalendar(): Calendar = Calendar.getInstance()

    /**
     * The first month shown: the first summary's month, or earlier when the data spans fewer than
     * six months, so that at least six months (the visible range) end at the last one.
     */
    protected fun rangeStart(first: Long, last: Long): Long {
        // E.g. a last summary in the tenth month gives midnight on the first of the fifth month,
        // which is six months counting both ends.
        val sixMonthsBack = newCalendar().apply {
            timeInMillis = last.startOfMonth()
            add(Calendar.MONTH, -(MONTHS_SHOWN - 1))
        }.timeInMillis
        // minOf keeps an earlier first summary, so data older than six months is never cut off.
        return minOf(first, sixMonthsBack)
    }

    private companion object {
        const val MONTHS_SHOWN = 6
    }
}

/** A year in the user's digits, without grouping: "2024". */
fun formatYear(year: Int): String =
    NumberFormat.getIntegerInstance(Utils.getLocale()).apply { isGroupingUsed = false }.format(year)

/** Midnight of the first day of this time's month. */
fun Long.startOfMonth(): Long = Calendar.getInstance().apply {
    timeInMillis = this@startOfMonth
    set(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** Calendar months from this time's month to [other]'s: Jan 31 to Feb 1 is 1. */
fun Long.monthsBetween(other: Long): Int {
    val from = Calendar.getInstance().apply { timeInMillis = this@monthsBetween }
    val to = Calendar.getInstance().apply { timeInMillis = other }
    // Days are ignored. From the eleventh month to the second month of the next year is 12 + 2 −
    // 11 = 3. An earlier other gives a negative count.
    return (to[Calendar.YEAR] - from[Calendar.YEAR]) * 12 + to[Calendar.MONTH] - from[Calendar.MONTH]
}
