package unnamed

/**
 * The measurement schedule being edited: the type rows, the day rows, the time of day and whether
 * it can be saved.
 */
class CareplanScheduleState(
    val reminderTypes: List<ReminderTypeSelection>,
    val items: List<CareplanItemState>,
    timestamp: Long,
    canSave: Boolean
) : WeekSummary(items, timestamp, canSave)
