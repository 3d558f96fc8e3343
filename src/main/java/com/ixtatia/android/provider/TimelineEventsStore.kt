/*
 * Stores a user's timeline events in a content provider and reads them back, using content URIs
 * scoped by user and a fixed set of column names. Writes go through toContentValues, and reads go
 * through readEvents and readEvent, so the two mappings must stay in step. Hiding an event does
 * not delete it: the row gets visible false and sync status 2, and queryPendingDeletions finds
 * rows by that pair. resetSyncStatus later sets status 0 on rows picked by local id. Network
 * fetches and syncs are only enqueued on AsyncReceiverWorker, and nothing here waits for them.
 */
package com.ixtatia.android.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.TimelineRequestHandler
import com.ixtatia.android.utils.HelperUtils.getBoolean
import com.ixtatia.android.utils.HelperUtils.getInt
import com.ixtatia.android.utils.HelperUtils.getLong
import com.ixtatia.android.utils.HelperUtils.getString
import com.ixtatia.android.utils.HelperUtils.put
import unnamed.Logger
import unnamed.TimelineEvent
import unnamed.TimelineEventData
import unnamed.TimelineEventMeasurement

private const val COLUMN_ID = "_id"
private const val COLUMN_USER_ID = "user_id"
private const val COLUMN_BACKEND_ID = "remote_id"
private const val COLUMN_EVENT_TYPE = "type"
private const val COLUMN_DATE = "date"
private const val COLUMN_TIMEZONE = "timezone"
private const val COLUMN_DISPLAY_NAME = "display_name"
private const val COLUMN_TARGET = "target"
private const val COLUMN_ICON = "icon"
private const val COLUMN_VISIBLE = "visible"
private const val COLUMN_CATEGORY = "category"
private const val COLUMN_SYNC_STATUS = "sync_status"

private const val COLUMN_MEASUREMENT_ID = "measurement_id"
private const val COLUMN_MEASUREMENT_DATA1 = "measurement_data1"
private const val COLUMN_MEASUREMENT_DATA2 = "measurement_data2"
private const val COLUMN_MEASUREMENT_DATA3 = "measurement_data3"

private const val COLUMN_PREVIOUS_MEASUREMENT_ID = "previous_measurement_id"
private const val COLUMN_PREVIOUS_MEASUREMENT_DATA1 = "previous_measurement_data1"
private const val COLUMN_PREVIOUS_MEASUREMENT_DATA2 = "previous_measurement_data2"
private const val COLUMN_PREVIOUS_MEASUREMENT_DATA3 = "previous_measurement_data3"

object TimelineEventsStore {

    /**
     * Columns requested by queryEvents; other columns that readEvent reads are not in this list
     * and reach HelperUtils with their fallback arguments.
     */
    private val timelineProjection = arrayOf(
        COLUMN_ID,
        COLUMN_USER_ID,
        COLUMN_EVENT_TYPE,
        COLUMN_DATE,
        COLUMN_ICON,
        COLUMN_DISPLAY_NAME,
        COLUMN_MEASUREMENT_ID,
        COLUMN_MEASUREMENT_DATA1,
        COLUMN_MEASUREMENT_DATA2,
        COLUMN_MEASUREMENT_DATA3,
        COLUMN_PREVIOUS_MEASUREMENT_ID,
        COLUMN_PREVIOUS_MEASUREMENT_DATA1,
        COLUMN_PREVIOUS_MEASUREMENT_DATA2,
        COLUMN_PREVIOUS_MEASUREMENT_DATA3
    )

    /**
     * Each entry already carries its SQL quotes, so joining with commas gives
     * 'bp','weight','user_annotation','activity','start' ready for an IN clause.
     */
    private val visibleTypes = arrayOf(
        "'bp'",
        "'weight'",
        "'user_annotation'",
        "'activity'",
        "'start'"
    )

    /**
     * For user 7 this builds authorityUri/users/7/timeline_events, the collection URI used for
     * bulk queries, inserts and updates.
     */
    private fun eventsUri(userId: Long): Uri =
        ProviderUris.authorityUri
            .buildUpon()
            .appendPath("users")
            .appendPath(userId.toString())
            .appendPath("timeline_events")
            .build()

    /**
     * Same path as eventsUri plus the row id, so user 7, event 42 gives
     * authorityUri/users/7/timeline_events/42.
     */
    private fun eventUri(userId: Long, eventId: Long): Uri =
        ProviderUris.authorityUri
            .buildUpon()
            .appendPath("users")
            .appendPath(userId.toString())
            .appendPath("timeline_events")
            .appendPath(eventId.toString())
            .build()

    /**
     * Maps the cursor's current row without moving it; the third argument of each getter is the
     * value passed when the column yields nothing.
     */
    private fun readEvent(cursor: Cursor): TimelineEvent {
        // Both measurement objects are always built, even when every measurement column is empty,
        // so data is never null on a read event.
        val measurement = TimelineEventMeasurement(
            id = getLong(cursor, COLUMN_MEASUREMENT_ID, 0),
            data1 = getString(cursor, COLUMN_MEASUREMENT_DATA1, null),
            data2 = getString(cursor, COLUMN_MEASUREMENT_DATA2, null),
            data3 = getString(cursor, COLUMN_MEASUREMENT_DATA3, null)
        )
        val previousMeasurement = TimelineEventMeasurement(
            id = getLong(cursor, COLUMN_PREVIOUS_MEASUREMENT_ID, 0),
            data1 = getString(cursor, COLUMN_PREVIOUS_MEASUREMENT_DATA1, null),
            data2 = getString(cursor, COLUMN_PREVIOUS_MEASUREMENT_DATA2, null),
            data3 = getString(cursor, COLUMN_PREVIOUS_MEASUREMENT_DATA3, null)
        )
        val tmpData = TimelineEventData(
            measurement = measurement,
            category = getString(cursor, COLUMN_CATEGORY, null),
            previousMeasurement = previousMeasurement
        )

        return TimelineEvent(
            userId = getLong(cursor, COLUMN_USER_ID, 0),
            date = getLong(cursor, COLUMN_DATE, 0),
            timezone = getString(cursor, COLUMN_TIMEZONE, ""),
            type = getString(cursor, COLUMN_EVENT_TYPE, ""),
            displayName = getString(cursor, COLUMN_DISPLAY_NAME, ""),
            icon = getString(cursor, COLUMN_ICON, ""),
            source = getString(cursor, "source", ""),
            target = getString(cursor, COLUMN_TARGET, ""),
            visible = getBoolean(cursor, COLUMN_VISIBLE, true),
            data = tmpData,
            remoteId = getLong(cursor, COLUMN_BACKEND_ID, null),
            syncStatus = getInt(cursor, COLUMN_SYNC_STATUS, null)
        ).apply {
            // _id is not a constructor parameter, so it is set after construction; updateEvent and
            // hideEventById depend on it.
            _id = getLong(cursor, COLUMN_ID, 0)
        }
    }

    private fun readEvents(cursor: Cursor?): MutableList<TimelineEvent> {
        val list = mutableListOf<TimelineEvent>()

        // A null or empty cursor gives an empty list rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(readEvent(cursor))
            } while (cursor.moveToNext() and !cursor.isAfterLast)
        }

        return list
    }

    fun deleteEvents(context: Context, userId: Long, keepActivities: Boolean) {
        context.contentResolver.delete(
            eventsUri(userId),
            if (keepActivities) "$COLUMN_EVENT_TYPE <> 'activity'" else null,
            null
        )
    }

    /**
     * _id is not written, so inserts leave id assignment to the provider and updateEvent selects
     * the row by _id separately.
     */
    fun toContentValues(timelineEvent: TimelineEvent): ContentValues =
        ContentValues().apply {
            put(this, COLUMN_USER_ID, timelineEvent.userId)
            put(this, COLUMN_BACKEND_ID, timelineEvent.remoteId)
            put(this, COLUMN_DATE, timelineEvent.date)
            put(this, COLUMN_TIMEZONE, timelineEvent.timezone)
            put(this, COLUMN_EVENT_TYPE, timelineEvent.type)
            put(this, COLUMN_DISPLAY_NAME, timelineEvent.displayName)
            put(this, COLUMN_ICON, timelineEvent.icon)
            put(this, "source", timelineEvent.source)
            put(this, COLUMN_TARGET, timelineEvent.target)
            put(this, COLUMN_VISIBLE, timelineEvent.visible)
            put(this, COLUMN_SYNC_STATUS, timelineEvent.syncStatus)

            // Measurement columns are written as null when the event carries no data
            val data = timelineEvent.data
            put(this, COLUMN_CATEGORY, data?.category)
            put(this, COLUMN_MEASUREMENT_ID, data?.measurement?.id)
            put(this, COLUMN_MEASUREMENT_DATA1, data?.measurement?.data1)
            put(this, COLUMN_MEASUREMENT_DATA2, data?.measurement?.data2)
            put(this, COLUMN_MEASUREMENT_DATA3, data?.measurement?.data3)

            put(this, COLUMN_PREVIOUS_MEASUREMENT_ID, data?.previousMeasurement?.id)
            put(this, COLUMN_PREVIOUS_MEASUREMENT_DATA1, data?.previousMeasurement?.data1)
            put(this, COLUMN_PREVIOUS_MEASUREMENT_DATA2, data?.previousMeasurement?.data2)
            put(this, COLUMN_PREVIOUS_MEASUREMENT_DATA3, data?.previousMeasurement?.data3)
        }

    /**
     * Matches remote id, type and measurement id together; type is escaped because it is a string,
     * while both ids are longs placed in the SQL directly.
     */
    fun findEvent(context: Context, userId: Long, remoteId: Long, measurementId: Long, type: String): TimelineEvent? {
        context.contentResolver.query(
            eventsUri(userId),
            null,
            "$COLUMN_BACKEND_ID = $remoteId" +
                " AND $COLUMN_EVENT_TYPE = ${DatabaseUtils.sqlEscapeString(type)}" +
                " AND $COLUMN_MEASUREMENT_ID = $measurementId",
            null,
            null
        ).use {
            // If several rows match, only the first in cursor order is returned; no match gives
            // null.
            return readEvents(it).firstOrNull()
        }
    }

    /**
     * Returns one page of visible events of the allowed types, newest first.
     */
    fun queryEvents(context: Context, userId: Long, limit: Int, latestDate: Long?): List<TimelineEvent> {
        val uri = eventsUri(userId)
        val selection = StringBuilder()

        selection.append("$COLUMN_VISIBLE = 1")
        selection.append(" AND ")
        selection.append("$COLUMN_EVENT_TYPE IN (${visibleTypes.joinToString(separator = ",")})")

        // Paging cursor: passing the date of the oldest event from the previous page returns only
        // strictly older rows, so rows whose date equals latestDate are not returned.
        if (latestDate != null) {
            selection.append(" AND $COLUMN_DATE < $latestDate")
        }

        val selectionArgs = null
        // LIMIT rides in the sort order string; with limit 20 and latestDate 1000 the query is
        // visible = 1 AND type IN (...) AND date < 1000 ordered by date DESC LIMIT 20.
        val sortOrder = "$COLUMN_DATE DESC LIMIT $limit"

        context.contentResolver.query(uri, timelineProjection, selection.toString(), selectionArgs, sortOrder).use {
            return readEvents(it)
        }
    }

    /**
     * Selects exactly the state that markHiddenByDate and hideEventById write: sync status 2 with
     * visible 0.
     */
    fun queryPendingDeletions(context: Context, userId: Long): List<TimelineEvent> {
        context.contentResolver.query(
            eventsUri(userId),
            null,
            "$COLUMN_SYNC_STATUS = 2 AND $COLUMN_VISIBLE = 0",
            null,
            null
        ).use {
            return readEvents(it)
        }
    }

    fun markHiddenByDate(context: Context, userId: Long, date: Long) {
        val contentValues = ContentValues().apply {
            put(this, COLUMN_VISIBLE, false)
            put(this, COLUMN_SYNC_STATUS, 2)
        }
        // Matches on date alone, so every row of this user with that exact date is hidden,
        // whatever its type.
        context.contentResolver.update(eventsUri(userId), contentValues, "$COLUMN_DATE=$date", null)
    }

    fun hideTimelineEvent(context: Context, userId: Long, timelineEvent: TimelineEvent) {
        // User annotations are hidden by row id, which touches only that row; other types go
        // through markHiddenByDate and can hide several rows that share the date.
        if (timelineEvent.type == "user_annotation") {
            hideEventById(context, userId, timelineEvent._id)
        } else {
            markHiddenByDate(context, userId, timelineEvent.date)
        }
    }

    fun hideEventById(context: Context, userId: Long, eventId: Long) {
        val contentValues = ContentValues().apply {
            put(this, COLUMN_VISIBLE, false)
            put(this, COLUMN_SYNC_STATUS, 2)
        }
        // No selection is passed because the row id is already in the URI.
        context.contentResolver.update(eventUri(userId, eventId), contentValues, null, null)
    }

    fun insertEvent(context: Context, userId: Long, timelineEvent: TimelineEvent) {
        context.contentResolver.insert(eventsUri(userId), toContentValues(timelineEvent))
    }

    fun updateEvent(context: Context, userId: Long, timelineEvent: TimelineEvent) {
        // Needs timelineEvent._id from a row read earlier; the id goes in as a bound argument
        // rather than being built into the SQL.
        context.contentResolver.update(eventsUri(userId), toContentValues(timelineEvent), "_id = ?",
            arrayOf(timelineEvent._id.toString()))
    }

    /**
     * One insert operation per event, all sent in a single applyBatch call; an empty list sends an
     * empty batch.
     */
    fun insertEvents(context: Context, userId: Long, timelineEvents: List<TimelineEvent>) {
        val operations = ArrayList<ContentProviderOperation>(timelineEvents.size)

        timelineEvents.forEach { event ->
            operations.add(
                ContentProviderOperation.newInsert(eventsUri(userId))
                    .withValues(toContentValues(event))
                    .build()
            )
        }

        // Failures are logged and swallowed, so the caller cannot tell whether the batch was
        // applied.
        try {
            context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch insert timeline events")
        }
    }

    /**
     * Only enqueues a request built from the same userId, latestDate and limit that a paged
     * queryEvents call uses.
     */
    fun requestTimeline(context: Context, userId: Long, latestDate: Long?, limit: Int) {
        AsyncReceiverWorker.enqueue(
            context,
            TimelineRequestHandler.createGetTimelineData(userId, latestDate, limit)
        )
    }

    fun requestTimelineSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, TimelineRequestHandler.createSyncTimelineData(userId))
    }

    /**
     * Sets sync status 0 on each listed local id through its own row URI.
     */
    fun resetSyncStatus(context: Context, userId: Long, localIds: List<Long>) {
        val operations = ArrayList<ContentProviderOperation>(localIds.size)

        localIds.forEach { id ->
            val uri = eventUri(userId, id)
            operations.add(
                ContentProviderOperation.newUpdate(uri)
                    .withValues(ContentValues().apply {
                        put(this, COLUMN_SYNC_STATUS, 0)
                    })
                    .build()
            )
        }

        // As in insertEvents, an exception is logged and not rethrown.
        try {
            context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update events sync status")
        }
    }
}
