package unnamed

/**
 * One care plan item due at [date] (the item's time on that day), with the to-do that marks it
 * done, if any.
 */
data class ActivityModel constructor(
    val date: Long,
    val record: CareplanItemWithMedication,
    val takenTime: ActivityTakenTime?
)
