/*
 * viewType is a getter rather than a constructor value, so data-class equality, hashing and copy
 * use only each row's own fields, and the view type follows from the row's kind.
 */
package unnamed

/**
 * A row of the timeline list: a day's header, an event, or the row that loads the next page.
 * [viewType] is the adapter's view type of the row.
 */
sealed interface ListItem {
    val id: Long
    val viewType: Int

    data class HeaderItem(override val id: Long, val date: Long, val title: String) : ListItem {
        override val viewType: Int get() = TimelineAdapter.VIEW_TYPE_HEADER
    }

    /** An event at [title] (its time) with its [value] and [subtitle] texts and its note's photo. */
    data class EventItem(
        override val id: Long,
        val event: TimelineEvent,
        val title: String,
        val value: String?,
        val subtitle: String?,
        val annotation: AnnotationPhotoUris?
    ) : ListItem {
        override val viewType: Int get() = TimelineAdapter.VIEW_TYPE_DATA
    }

    /** Loads the events older than [page], the date of the last event shown. */
    data class LoadMoreItem(val page: Long) : ListItem {
        /**
         * The page date doubles as the id, so two load-more rows for the same date share an id and
         * are equal.
         */
        override val id: Long get() = page
        override val viewType: Int get() = TimelineAdapter.VIEW_TYPE_LOAD_MORE
    }
}
