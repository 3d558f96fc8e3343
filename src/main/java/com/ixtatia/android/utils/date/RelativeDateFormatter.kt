/*
 * Turns a past timestamp in milliseconds into a relative phrase such as minutes, hours, days,
 * months or years ago, using plural resources. Future times go to DateUtils.format instead. format
 * measures the gap from the current clock and takes the first branch that matches. It calls the
 * private calendar helpers only for months and years.
 */
package com.ixtatia.android.utils.date

import android.content.Context
import com.ixtatia.android.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.DateUtils

class RelativeDateFormatter(private val context: Context) {

    private fun createCalendar(time: Long): Calendar {
        return Calendar.getInstance().apply { timeInMillis = time }
    }
    /**
     * Counts whole calendar years and takes one off when the end's day of year is earlier than the
     * start's. For example, day 200 of 2020 to day 100 of 2023 gives 3 - 1 = 2.
     */
    private fun yearsBetween(start: Long, end: Long): Int {
        val calendarStart = createCalendar(start)
        val calendarEnd = createCalendar(end)
        var diff = calendarEnd[Calendar.YEAR] - calendarStart[Calendar.YEAR]
        if (calendarStart[Calendar.DAY_OF_YEAR] > calendarEnd[Calendar.DAY_OF_YEAR]) {
            diff--
        }
        return diff
    }

    /**
     * Counts month boundaries crossed and ignores the day of month. So 31 January to 1 February
     * gives 1, and 2 January 2023 to 1 January 2024 gives 12.
     */
    private fun monthsBetween(start: Long, end: Long): Int {
        val calendarStart = createCalendar(start)
        val calendarEnd = createCalendar(end)
        var diff = (calendarEnd[Calendar.YEAR] - calendarStart[Calendar.YEAR]) * 12
        diff += calendarEnd[Calendar.MONTH] - calendarStart[Calendar.MONTH]
        return diff
    }

    fun format(time: Long): String {
        val now = System.currentTimeMillis()
        val resources = context.resources
        // Branch order matters, because each case assumes the earlier ones failed. A gap of 90
        // minutes on the same day reaches the DateUtils.isSameDay branch and gives 1, since
        // toHours truncates.
        return when {
            time > now -> DateUtils.format(context, Date(time))
            now - time < TimeUnit.MINUTES.toMillis(1) -> context.getString(R.string.relative_date_now)
            now - time < TimeUnit.HOURS.toMillis(1) -> {
                val diff = TimeUnit.MILLISECONDS.toMinutes(now - time).toInt()
                resources.getQuantityString(R.plurals.RelativeDateMinutesAgo, diff, diff)
            }
            DateUtils.isSameDay(Date(time), Date(now)) -> {
                val diff = TimeUnit.MILLISECONDS.toHours(now - time).toInt()
                resources.getQuantityString(R.plurals.RelativeDateHoursAgo, diff, diff)
            }
            DateUtils.isYesterday(Date(time), Date(now)) -> {
                context.getString(R.string.relative_date_yesterday)
            }
            // Reached only after the isSameDay and isYesterday checks fail. Days are whole 24-hour
            // spans, so a gap of 3.5 days gives 3.
            now - time < TimeUnit.DAYS.toMillis(31) -> {
                val diff = TimeUnit.MILLISECONDS.toDays(now - time).toInt()
                resources.getQuantityString(R.plurals.RelativeDateDaysAgo, diff, diff)
            }
            // Gaps from 31 to 364 days land here. For example, 40 days back from 15 March is 3
            // February, which gives 1.
            now - time < TimeUnit.DAYS.toMillis(1) * 365 -> {
                val diff = monthsBetween(time, now)
                resources.getQuantityString(R.plurals.RelativeDateMonthsAgo, diff, diff)
            }
            else -> {
                val diff = yearsBetween(time, now)
                resources.getQuantityString(R.plurals.RelativeDateYearsAgo, diff, diff)
            }
        }
    }
}
