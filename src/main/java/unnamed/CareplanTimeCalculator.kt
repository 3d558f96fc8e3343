package unnamed

import java.util.Calendar
import java.util.Date

class CareplanTimeCalculator {

    private val calendar = Calendar.getInstance()

    /**
     * Returns the start of l's day plus careplanItem.time milliseconds; for example, 28,800,000
     * gives 8 hours past midnight.
     */
    fun addDurationToTime(l: Long, careplanItem: CareplanItem): Long {

        calendar.timeInMillis = DateUtils.startOfDay(Date(l)).time
        calendar.timeInMillis = calendar.timeInMillis + careplanItem.time
        return calendar.timeInMillis
    }

    fun addCareplanItemToTime(l: Long, careplanItem: CareplanItemWithMedication): Long {
        return addDurationToTime(l, careplanItem.careplanItem)
    }

    fun getDistinctTimes(l: Long, list: List<CareplanItemWithMedication>?): List<Long> {
        // Passing through a HashSet drops duplicate times and does not keep their order.
        return list?.map { addCareplanItemToTime(l, it) }?.toHashSet()?.toList() ?: emptyList()
    }

}
