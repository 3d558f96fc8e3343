package unnamed

/** A day of the care plan history and the rows of its activity list. */
data class DayGroup(val item: ActivityItem, val items: List<ActivityListItem>)
