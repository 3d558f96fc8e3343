/*
 * Groups timeline events by the start of their day and keeps each day's events in input order.
 */
package unnamed

import java.util.Date

class TimelineEventGrouper {

    fun groupEventsByDay(timelineEvents: List<TimelineEvent>): MutableMap<Date, MutableList<TimelineEvent>> =
        mutableMapOf<Date, MutableList<TimelineEvent>>().also { groupedEvents ->
            timelineEvents.forEach { event ->
                val key: Date = DateUtils.startOfDay(Date(event.date))
                // Events from the same day share one key because startOfDay maps them to equal
                // Dates. mutableMapOf keeps the days in the order they were first seen.
                if (!groupedEvents.containsKey(key)) {
                    groupedEvents[key] = mutableListOf()
                }
                groupedEvents[key]?.add(event)
            }
        }
}
