/*
 * Compares dates by calendar day in the default time zone: whether two dates share a day, and
 * whether one falls on the day before another.
 */
package unnamed

import java.util.Calendar
import java.util.Date

fun Date.isSameDay(otherDate: Date): Boolean {
    val leftCalendar = Calendar.getInstance()
    val rightCalendar = Calendar.getInstance()
    leftCalendar.time = this
    rightCalendar.time = otherDate
    return leftCalendar[Calendar.YEAR] == rightCalendar[Calendar.YEAR] &&
            leftCalendar[Calendar.DAY_OF_YEAR] == rightCalendar[Calendar.DAY_OF_YEAR]
}

fun Date.isYesterday(otherDate: Date): Boolean {
    val otherDateCalendar = Calendar.getInstance()
    otherDateCalendar.time = otherDate
    // Calendar.add also rolls larger fields, so going back from January 1 lands on December 31 of
    // the previous year.
    otherDateCalendar.add(Calendar.DAY_OF_YEAR, -1)
    return otherDateCalendar.time.isSameDay(this)
}
