/*
 * Holds the timeline list items and the optional formatted current date.
 */
package unnamed

data class TimelineScreenState(
    val timelineListItems: List<ListItem>,
    val currentFormattedDate: String?
)
