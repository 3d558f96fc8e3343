package unnamed

/**
 * Either list or data may be null.
 */
data class DailyActivityScreenState(
    val selectedDayPosition: Int,
    val careplanHistory: List<ActivityItem>?,
    val data: DailyActivityData?
)
