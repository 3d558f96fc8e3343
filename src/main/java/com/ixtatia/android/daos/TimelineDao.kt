package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.TimelineEventsStore
import unnamed.TimelineEvent

/**
 * Timeline event access through the shared TimelineEventsStore instance.
 */
class TimelineDao(private val context: Context) {
    fun getTimelineEvent(
        userId: Long,
        remoteId: Long,
        measurementId: Long,
        type: String
    ): TimelineEvent? {
        // Null when no event matches all of userId, remoteId, measurementId and type.
        return TimelineEventsStore.findEvent(context, userId, remoteId, measurementId, type)
    }

    fun getTimelineEventsPendingDeletion(userId: Long): List<TimelineEvent> {
        // Only the events hidden here that wait to be hidden on the server.
        return TimelineEventsStore.queryPendingDeletions(context, userId)
    }

    fun getTimelineEvents(userId: Long, limit: Int, latestDate: Long?): List<TimelineEvent> {
        // latestDate may be null. It is passed to the store unchanged along with limit.
        return TimelineEventsStore.queryEvents(context, userId, limit, latestDate)
    }

    fun saveTimelineEvents(userId: Long, timelineEvents: List<TimelineEvent>) {
        TimelineEventsStore.insertEvents(context, userId, timelineEvents)
    }

    fun deleteTimelineEvents(userId: Long, timelineDate: Long) {
        // Delegates to markHiddenByDate, so events for that date are marked hidden by the store
        // rather than removed here.
        TimelineEventsStore.markHiddenByDate(context, userId, timelineDate)
    }

    fun markTimelineEventsSynced(userId: Long, localIds: List<Long>) {
        // Delegates to resetSyncStatus for the given local ids.
        TimelineEventsStore.resetSyncStatus(context, userId, localIds)
    }

    fun clearTimelineEvents(userId: Long, keepActivities: Boolean) {
        // Delegates to deleteEvents, with keepActivities passed as the selector.
        TimelineEventsStore.deleteEvents(context, userId, keepActivities)
    }

    fun insertTimelineEvent(userId: Long, timelineEvent: TimelineEvent) {
        TimelineEventsStore.insertEvent(context, userId, timelineEvent)
    }

    fun updateTimelineEvent(userId: Long, timelineEvent: TimelineEvent) {
        TimelineEventsStore.updateEvent(context, userId, timelineEvent)
    }
}
