package unnamed

/**
 * One day of the care plan history: the day's start, the care plan in force that day (null before
 * the first one) and its items due that day with their to-dos.
 */
data class ActivityItem(
    val time: Long,
    val careplan: Careplan?,
    val careplanWithMedications: CareplanWithMedications?
)
