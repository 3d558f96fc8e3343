/*
 * Bundles a time, a flag saying whether more items can be loaded, and the timeline events.
 */
package unnamed

data class TimelineEventWrapper(
        val time: Long,
        val isLoadMoreAvailable: Boolean,
        val timelineItems: List<TimelineEvent>
)
