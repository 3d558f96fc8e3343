package unnamed

/**
 * The days of the care plan history (data), the selected one and its activity list (careplanHistory);
 * either may be null.
 */
data class DailyActivityScreenState(
    val selectedDayPosition: Int,
    val careplanHistory: DayGroup?,
    val data: List<ActivityItem>?
)
