/*
 * Works in the default time zone of Calendar.getInstance, where clearing the fields below the hour
 * makes every moment of one local day map to the same midnight.
 */
package unnamed

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Places a care plan item's time of day on a given day. */
class Resolver {

    /** The moment [item] is due on the day of [day]: that day's local midnight plus the item's time of day. */
    fun resolveTime(day: Long, item: CareplanItemWithMedication): Long {
        val midnight = Calendar.getInstance().apply {
            timeInMillis = day
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // floorMod keeps the offset within one day even when it is negative: a time of -3,600,000
        // ms becomes 82,800,000, which is 23:00 on that day.
        return midnight + Math.floorMod(item.careplanItem.time, TimeUnit.DAYS.toMillis(1))
    }
}
