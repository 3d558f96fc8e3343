/*
 * Builds a timeline with one ActivityItem per calendar day, from the first careplan's creation day
 * through today. Each careplan in the list then overwrites the days from its creation day up to
 * its end day, or up to today. Later entries win where ranges overlap. Each filled day gets a copy
 * of the careplan whose items are filtered to those due that day. One Calendar is mutated by every
 * helper, so each helper sets its time before reading fields from it.
 */
package unnamed

import java.util.Calendar
import java.util.concurrent.TimeUnit

class CareplanTimelineBuilder {
    private val calendar = Calendar.getInstance()

    private fun CareplanWithMedications.withFilteredHistory(dayMillis: Long): CareplanWithMedications {
        return copy(
            careplanItemsWithMedications = filterItemsForDay(this.careplanItemsWithMedications, dayMillis)
        )
    }

    /**
     * Keeps the items whose weekday bit is set for the day. It then also drops any item that is
     * not a MEASUREMENT and whose medication is null or ended before that day.
     */
    private fun filterItemsForDay(items: List<CareplanItemWithMedication>, timeMillis: Long): List<CareplanItemWithMedication> {
        calendar.timeInMillis = timeMillis
        return items.filter { it.careplanItem.isScheduledToday(calendar) }
            .filter {
                it.careplanItem.type == "MEASUREMENT" ||
                        it.medication.isScheduledToday(calendar)
            }
    }

    /**
     * Turns a timestamp into a DateUtils day number in the default time zone. Calendar.MONTH is
     * 0-based, hence the +1.
     */
    private fun getDayNumber(timeMillis: Long): Int {
        calendar.timeInMillis = timeMillis
        return DateUtils.toDayNumber(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    fun buildTimeline(careplanHistory: List<CareplanWithMedications>): List<ActivityItem> {
        // An empty history gives an empty timeline. Otherwise the first element fixes the first
        // day.
        val firstCareplan = careplanHistory.firstOrNull() ?: return emptyList()

        val startDate = Calendar.getInstance().apply {
            timeInMillis = firstCareplan.careplan.createDate
        }

        val currentTime = System.currentTimeMillis()
        val currentDayNumber = getDayNumber(currentTime)
        val startDayNumber = getDayNumber(startDate.timeInMillis)
        val daysDiff = currentDayNumber - startDayNumber
        // Example: a first careplan created two days ago gives daysDiff 2 and dayCount 3, covering
        // the day before yesterday, yesterday and today.
        val dayCount = daysDiff + 1

        // Создаем список ActivityItem для каждого дня
        val items = MutableList(dayCount) { day ->
            ActivityItem(
                time = startDate.timeInMillis + (day * TimeUnit.DAYS.toMillis(1)),
                careplan = null,
                careplanWithMedications = null
            )
        }

        // Заполняем данные для каждого day с учетом endDate
        for (careplan in careplanHistory) {
            // This is the careplan's creation day as an index from the start. For example,
            // daysDiff 2 and a careplan created yesterday give 2 - (1) = 1.
            val startIndex = daysDiff - (getDayNumber(currentTime) - getDayNumber(careplan.careplan.createDate))
            // An end date ends the range at that day's index, which the loop below excludes,
            // capped at dayCount. With no end date the range runs through today.
            val endIndex = careplan.careplan.endDate?.let {
                minOf(dayCount, daysDiff - (getDayNumber(currentTime) - getDayNumber(it)))
            } ?: dayCount

            // When start and end fall on the same day, the until range would be empty, so that one
            // day is filled here instead.
            if (startIndex == endIndex) {
                items[startIndex] = items[startIndex].copy(
                    careplan = careplan.careplan,
                    careplanWithMedications = careplan.withFilteredHistory(items[startIndex].time)
                )
            }
            else {
                for (day in startIndex until endIndex) {
                    items[day] = items[day].copy(
                        careplan = careplan.careplan,
                        careplanWithMedications = careplan.withFilteredHistory(items[day].time)
                    )
                }
            }
        }

        return items.toList()
    }

    /** Whether the item is due on the calendar's day of the week (bit 0 of the frequency is Monday). */
    private fun CareplanItem.isScheduledToday(calendar: Calendar): Boolean {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 mod 7 maps Monday to 0 and Sunday
        // to 6. For example, Wednesday 4 gives 9 % 7 = 2.
        val dayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Infix and binds tighter than !=, so this tests only the bit for that day.
        return frequency and (1 shl dayIndex) != 0
    }

    /** Whether the medication is still prescribed on the calendar's day (no end date, or not ended before it). */
    private fun MedicationRecord?.isScheduledToday(calendar: Calendar): Boolean {
        // A null record gives false, and a record without an end date gives true.
        val endDate = this?.endDate ?: return this != null
        val dayMillis = calendar.timeInMillis
        val dayNumber = getDayNumber(dayMillis)
        val endDayNumber = getDayNumber(endDate)
        // getDayNumber moved the shared calendar to endDate, so its time is put back for the
        // caller.
        calendar.timeInMillis = dayMillis
        return endDayNumber >= dayNumber
    }
}
