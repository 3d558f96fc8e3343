/*
 * Runs timeline work for a background worker. The companion builds WorkManager input Data tagged
 * with an action type, and processData reads that tag to either fetch events from the server or
 * push pending hides. A fetch maps each remote event to a local TimelineEvent, stores it through
 * TimelineManager and announces the outcome with a local broadcast carrying the success flag and
 * total count. A sync walks events pending deletion, hides those with a remote id on the server,
 * and marks the handled ones synced. Every network call through timelineService runs
 * synchronously, and a reply with a non-success HTTP status becomes a network-error response.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.TimelineEventsResponse
import com.ixtatia.android.io.network.services.TimelineService
import com.ixtatia.android.mvp.MvpApplication

import java.io.IOException

import com.ixtatia.android.io.network.JSONParser
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger
import unnamed.RemoteTimelineEvent
import unnamed.TimelineBroadcastFactory
import unnamed.TimelineEvent
import unnamed.TimelineEventData
import unnamed.TimelineEventMeasurement
import unnamed.TimelineManager

/**
 * timelineService serves both the fetch and the hide calls; the handler holds no other state, so
 * each call builds its own TimelineManager.
 */
class TimelineRequestHandler(private val timelineService: TimelineService) : RequestHandler() {

    companion object {
        /**
         * Passed as the target argument of every fetch.
         */
        private const val DEFAULT_TARGET = "timeline"
        
        /**
         * Keys in the worker Data. ACTION_TYPE picks the branch in processData, while START_DATE
         * and LIMIT are read only by the fetch branch.
         */
        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extras.ACTION_TYPE"
        private const val EXTRA_START_DATE = "com.ixtatia.android.extras.START_DATE"
        private const val EXTRA_LIMIT = "com.ixtatia.android.extras.LIMIT"

        /**
         * Action type values. processData maps any other value, or a missing key (read as -1), to
         * UNKNOWN_REQUEST.
         */
        private const val EXTRA_ACTION_GET = 0
        private const val EXTRA_ACTION_SYNC = 1

        /**
         * Merges the worker's base input for this user with the fetch action, page start and
         * limit. A null startDate stores no usable long, so getLong later falls back to -1 and the
         * request is handled as a first page.
         */
        fun createGetTimelineData(userId: Long, startDate: Long?, limit: Int): Data {
            return Data.Builder()
                .putAll(AsyncReceiverWorker.createInputData(31, userId))
                .put(EXTRA_ACTION_TYPE, EXTRA_ACTION_GET)
                .put(EXTRA_START_DATE, startDate)
                .put(EXTRA_LIMIT, limit)
                .build()
        }

        /**
         * Holds only the base input and the sync action, with no date or limit.
         */
        fun createSyncTimelineData(userId: Long): Data {
            return Data.Builder()
                .putAll(AsyncReceiverWorker.createInputData(31, userId))
                .put(EXTRA_ACTION_TYPE, EXTRA_ACTION_SYNC)
                .build()
        }
    }
    
    /**
     * token is not used here; dispatch depends only on the stored action type.
     */
    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            EXTRA_ACTION_GET -> processGetTimelineEvents(context, userId, data)
            EXTRA_ACTION_SYNC -> processSyncTimelineEvents(context, userId)
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }

    /**
     * Fetches one page of events and either replaces or extends the local timeline. Without a
     * start date the stored events are cleared first, so a first page rebuilds the timeline while
     * later pages only append.
     */
    private fun processGetTimelineEvents(context: Context, userId: Long, data: Data): ProcessResult {
        var processResult = ProcessResult.SUCCESS
        var totalCount = 0
        val timelineManager = TimelineManager(MvpApplication.get(context), userId)
        
        val limit = data.getInt(EXTRA_LIMIT, 0)
        // Example: a stored -1 or a missing key gives null (first page), while 0 or any later
        // timestamp is kept as the page start.
        val startDate = data.getLong(EXTRA_START_DATE, -1).takeIf { it > -1 }
        
        var response: BaseResponse<TimelineEventsResponse, MutableList<BaseError>>? = null
        // Any exception from the request, including IOException, becomes a network error response,
        // so the handler reports an error with a count of zero.
        try {
            response = requestGetTimelineEvents(limit, startDate)
        } catch (e: Exception) {
            response = BaseResponse<TimelineEventsResponse, MutableList<BaseError>>().apply { BaseError.setNetworkErrorResult(this) }
        }

        // A failed request reports its error and zero events
        if (response != null) {
            if (response.isSuccessful) {
                if (startDate == null) {
                    timelineManager.clearEvents(true)
                }
                // Events are inserted with syncStatus 0, and totalCount comes from the server
                // rather than from the size of this page.
                timelineManager.insertEvents(mapTimelineEvents(userId, response.data.events))
                totalCount = response.data.totalCount
            } else {
                Logger.logError("Error getting timeline events")
                processResult = getErrorCode(response.error)
                response.error.forEach { Logger.logError("%s : %s", it.messageKey, it.defaultMessageText) }
            }
        }
        
        // Sent on every path, including failures, so listeners always learn that the request
        // finished; totalCount stays 0 unless the fetch succeeded.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            TimelineBroadcastFactory.create(startDate, processResult == ProcessResult.SUCCESS, totalCount))
        
        return processResult
    }

    /**
     * Pushes local hides to the server in order and stops at the first server failure, which
     * leaves later events pending for the next sync. Example: with events A (no remote id), B and
     * C, if hiding B fails, only A is marked synced and the result carries B's error code.
     */
    private fun processSyncTimelineEvents(context: Context, userId: Long): ProcessResult {
        var processResult = ProcessResult.SUCCESS
        val timelineManager = TimelineManager(MvpApplication.get(context), userId)
        val ids = ArrayList<Long>()
        
        for (timelineEvent in timelineManager.getEventsPendingDeletion()) {
            // An event that never reached the server needs no remote call and is marked synced
            // directly.
            if (timelineEvent.remoteId == null) {
                ids.add(timelineEvent._id)
            } else {
                val response = requestHideEvent(requireNotNull(timelineEvent.remoteId))
                if (response.isSuccessful) {
                    ids.add(timelineEvent._id)
                } else {
                    Logger.logError("Error updating timeline events")
                    processResult = getErrorCode(response.error)
                    response.error.forEach { Logger.logError("%s : %s", it.messageKey, it.defaultMessageText) }
                    break
                }
            }
        }
        
        if (ids.isNotEmpty()) {
            timelineManager.markEventsSynced(ids)
        }
        
        return processResult
    }
    
    /**
     * Runs the Retrofit call synchronously on the worker thread. A reply with a non-success HTTP
     * status becomes a network-error response instead of being parsed, and an IOException from
     * execute is caught by processGetTimelineEvents.
     */
    @Throws(IOException::class)
    private fun requestGetTimelineEvents(limit: Int, startDate: Long?): BaseResponse<TimelineEventsResponse, MutableList<BaseError>> {
        val response = timelineService.getTimelineEvents(DEFAULT_TARGET, limit, startDate = startDate)
            .execute()

        return if (response.isSuccessful) {
            JSONParser.parseTimelineEventsResponse(response.body()?.string())
        } else {
            BaseResponse<TimelineEventsResponse, MutableList<BaseError>>().apply { BaseError.setNetworkErrorResult(this) }
        }
    }

    /**
     * Follows the same pattern as the fetch, but hides one event by its remote id.
     */
    private fun requestHideEvent(eventId: Long): BaseResponse<String, MutableList<BaseError>> {
        val response = timelineService.hideTimelineEvent(eventId).execute()

        return if (response.isSuccessful) {
            JSONParser.parseHideEventResponse(response.body()?.string())
        } else {
            BaseResponse<String, MutableList<BaseError>>().apply { BaseError.setNetworkErrorResult(this) }
        }
    }

    private fun mapTimelineEvents(userId: Long, events: List<RemoteTimelineEvent>) = events.map { mapTimelineEvent(userId, it) }

    /**
     * Copies a server event field by field into the local model, tagged with the owning user and
     * syncStatus 0. Missing event data gives null measurements and a null category.
     */
    private fun mapTimelineEvent(userId: Long, timelineEvent: RemoteTimelineEvent) = TimelineEvent(
        userId = userId,
        remoteId = timelineEvent.id,
        date = timelineEvent.date,
        timezone = timelineEvent.timezone,
        type = timelineEvent.type,
        displayName = timelineEvent.displayName,
        icon = timelineEvent.icon,
        source = timelineEvent.source,
        target = timelineEvent.target,
        visible = timelineEvent.visible,
        data = TimelineEventData(
                measurement = transformMeasurement(timelineEvent.data?.measurement),
                category = timelineEvent.data?.category,
                previousMeasurement = transformMeasurement(timelineEvent.data?.previousMeasurement)
        ),
        syncStatus = 0
    )

    /**
     * Builds a new measurement from the remote one; a null input gives null.
     */
    private fun transformMeasurement(remoteEventMeasurement: TimelineEventMeasurement?): TimelineEventMeasurement? {
        return remoteEventMeasurement?.let {
            TimelineEventMeasurement(
                id = it.id,
                data1 = it.data1,
                data2 = it.data2,
                data3 = it.data3
            )
        }
    }

}
