/*
 * Holds the schedule list items; a null list is allowed and distinct from empty.
 */
package unnamed

data class ScheduleListState(
        val items: List<ScheduleListItem>?)
