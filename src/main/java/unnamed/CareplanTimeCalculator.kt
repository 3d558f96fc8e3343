/*
 * Turns careplan items into absolute timestamps on a given day by adding each item's time offset
 * to the start of that day, and collects the distinct results.
 */
package unnamed

import java.util.Calendar
import java.util.Date

class CareplanTimeCalculator {

    private val calendar = Calendar.getInstance()

    /**
     * Returns the start of timestampMillis's day plus careplanItem.time milliseconds; for example, 28,800,000
     * gives 8 hours past midnight.
     */
    fun addDurationToTime(timestampMillis: Long, careplanItem: CareplanItem): Long {

        calendar.timeInMillis = DateUtils.startOfDay(Date(timestampMillis)).time
        calendar.timeInMillis = calendar.timeInMillis + careplanItem.time
        return calendar.timeInMillis
    }

    fun addCareplanItemToTime(timestampMillis: Long, careplanItem: CareplanItemWithMedication): Long {
        return addDurationToTime(timestampMillis, careplanItem.careplanItem)
    }

    /**
     * A hash set merges equal timestamps, so two items with the same offset give one entry. The
     * order of the result is not kept, and a null list gives an empty list.
     */
    fun getDistinctTimes(timestampMillis: Long, list: List<CareplanItemWithMedication>?): List<Long> {
        return list?.map { addCareplanItemToTime(timestampMillis, it) }?.toHashSet()?.toList() ?: emptyList()
    }

}
