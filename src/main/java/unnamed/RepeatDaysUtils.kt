/*
 * Checks a care plan item's weekday bitmask against the calendar's day, with Monday as bit 0 and
 * Sunday as bit 6.
 */
package unnamed

import java.util.Calendar

fun CareplanItem.isScheduledToday(calendar: Calendar): Boolean {
    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
    val position = 1 shl (dayOfWeek + 5) % 7
    return (frequency and position) == position
}
