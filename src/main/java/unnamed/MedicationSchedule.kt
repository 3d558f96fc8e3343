/*
 * Week summary of day states, start time and completion, plus a medication list.
 */
package unnamed

class MedicationSchedule(
        val medications: List<ScheduleMedication>,
        days: List<CareplanItemState>,
        startUnixMillis: Long,
        challengeComplete: Boolean
) : WeekSummary(days, startUnixMillis, challengeComplete)
