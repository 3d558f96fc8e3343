/*
 * Ties timeline event storage to one user: every DAO call passes the fixed userId. The two notify
 * methods ask TimelineEventsStore either to fetch one event or to sync the whole timeline for that
 * user. All reads and writes go directly to the TimelineDao that is created from the application
 * during construction.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.daos.TimelineDao
import com.ixtatia.android.provider.TimelineEventsStore

class TimelineManager(private val application: Application, private val userId: Long) {
    private val timelineDao: TimelineDao = TimelineDao(application)

    fun clearEvents(keepActivities: Boolean) {
        timelineDao.clearTimelineEvents(userId, keepActivities)
    }

    /**
     * Looks up one event by its remote id, its measurement id and its type.
     */
    fun findEventByType(remoteId: Long, measurementId: Long, type: String) =
        timelineDao.getTimelineEvent(userId, remoteId, measurementId, type)

    /**
     * A null latestDate is passed to the DAO as is.
     */
    fun getEventsPage(limit: Int, latestDate: Long?) =
        timelineDao.getTimelineEvents(userId, limit, latestDate)

    fun getEventsPendingDeletion() = timelineDao.getTimelineEventsPendingDeletion(userId)

    /** Hides the events taken at [date] here and marks them to be hidden on the server. */
    fun deleteEvent(date: Long) {
        timelineDao.deleteTimelineEvents(userId, date)
    }

    fun insertEvent(timelineEvent: TimelineEvent) {
        timelineDao.insertTimelineEvent(userId, timelineEvent)
    }

    fun updateEvent(timelineEvent: TimelineEvent) {
        timelineDao.updateTimelineEvent(userId, timelineEvent)
    }

    fun insertEvents(timelineEvents: List<TimelineEvent>) {
        timelineDao.saveTimelineEvents(userId, timelineEvents)
    }

    /**
     * A null localId is passed on unchanged, together with srvId.
     */
    fun notifyEventChanged(localId: Long?, srvId: Int) {
        TimelineEventsStore.requestTimeline(application, userId, localId, srvId)
    }

    fun notifyTimelineReset() {
        TimelineEventsStore.requestTimelineSync(application, userId)
    }

    fun markEventsSynced(localIds: List<Long>) {
        timelineDao.markTimelineEventsSynced(userId, localIds)
    }
}
