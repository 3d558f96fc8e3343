package com.ixtatia.android.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.TodosRequestHandler
import java.util.Date
import unnamed.ActivityTakenTime
import unnamed.DateUtils
import com.ixtatia.android.utils.HelperUtils.getInt
import com.ixtatia.android.utils.HelperUtils.getLong
import com.ixtatia.android.utils.HelperUtils.put
import unnamed.Logger
import unnamed.TodoSyncMetadata

/**
 * Storage data store for todos.
 */
object TodosLocalStore {

    fun getTodosUri(userId: Long): Uri = ProviderUris.authorityUri.buildUpon()
            .appendPath("users")
            .appendPath(userId.toString())
            .appendPath("todos")
            .build()

    /**
     * Single-row URI used by the batch update and delete, so each operation targets one row by its
     * local id.
     */
    private fun buildTodoUri(userId: Long, todoId: Long) = getTodosUri(userId).buildUpon()
            .appendPath(todoId.toString())
            .build()

    /**
     * Returns the new row id parsed from the last path segment of the inserted URI, or null when
     * the resolver returns no URI or that segment is not a number.
     */
    fun insertTodo(context: Context, userId: Long, todo: ActivityTakenTime): Long? {
        val uri = getTodosUri(userId)
        val values = todo.toContentValues()
        val resultUri = context.contentResolver.insert(uri, values)
        return resultUri?.lastPathSegment?.toLongOrNull()
    }

    /**
     * All inserts go in one applyBatch call; an exception is only logged, so the caller cannot
     * tell whether any rows were written.
     */
    fun insertTodos(context: Context, userId: Long, todos: List<ActivityTakenTime>) {
        val uri = getTodosUri(userId)
        val operations = todos.map { todo ->
            ContentProviderOperation.newInsert(uri)
                    .withValues(todo.toContentValues())
                    .build()
        }
        try {
            context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch insert todos")
        }
    }

    /**
     * Builds one update per metadata item, addressed by dx.id, that writes only sync_status and
     * remote_id and leaves the other columns as stored.
     */
    fun updateTodosStatuses(context: Context, userId: Long, metadata: List<TodoSyncMetadata>) {
        val operations = metadata.map { dx ->
            ContentProviderOperation.newUpdate(buildTodoUri(userId, dx.id))
                    .withValues(dx.toContentValues())
                    .build()
        }
        try {
            context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update todos statuses")
        }
    }

    /**
     * Soft delete: the row stays in place with sync_status set to 4, which getPendingTodos selects
     * and the mask-3 queries exclude.
     */
    fun markTodoDeleted(context: Context, userId: Long, todo: ActivityTakenTime) {
        val uri = getTodosUri(userId)
        val selection = "_id = ${todo.id}"
        val values = ContentValues().apply {
            put(this, "sync_status", 4)
        }
        context.contentResolver.update(uri, values, selection, null)
    }

    /**
     * Removes rows with sync_status 0 whose remote_id is not in the given list; the ids are joined
     * with commas into the SQL text, e.g. [5, 9] gives "remote_id NOT IN (5,9)".
     */
    fun deleteSyncedTodosExcept(context: Context, userId: Long, remoteIdsToRetain: List<Long>) {
        val uri = getTodosUri(userId)
        val syncedTodosIdsNotForDelete = remoteIdsToRetain.joinToString(",")
        val selection = "sync_status = 0 AND " +
                "remote_id NOT IN ($syncedTodosIdsNotForDelete)"
        context.contentResolver.delete(uri, selection, null)
    }

    /**
     * One delete per local id, applied in one batch; a failure is logged and not rethrown.
     */
    fun deleteTodos(context: Context, userId: Long, todoIds: List<Long>) {
        val operations = todoIds.map { todoId ->
            ContentProviderOperation.newDelete(buildTodoUri(userId, todoId)).build()
        }
        try {
            context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
        } catch (e: Exception) {
            Logger.e(e, "Failed to delete todos from local cache")
        }
    }

    fun getNewTodos(context: Context, userId: Long): List<ActivityTakenTime> =
            queryBySyncStatus(context, userId, 1)

    fun getPendingTodos(context: Context, userId: Long): List<ActivityTakenTime> =
            queryBySyncStatus(context, userId, 4)

    fun getTodosByDates(context: Context, userId: Long, expectedTimes: List<Long>): List<ActivityTakenTime> {
        val uri = getTodosUri(userId)
        val mask = 3
        // The OR test keeps a status only if all its bits fit within 3: statuses 0 to 3 pass (2 |
        // 3 = 3), while 4 gives 7 and is dropped, so soft-deleted rows never appear.
        val selection = "sync_status | $mask = $mask AND " +
                "date IN (${expectedTimes.joinToString(",")})"
        return context.contentResolver.query(uri, null, selection, null, null)
                .use(this::cursorToTodos)
    }

    fun getTodosByDatesAndCareplanItem(context: Context, userId: Long, expectedTimes: List<Long>, careplanItemLocalId: Long, careplanItemRemoteId: Long?): List<ActivityTakenTime> {
        val uri = getTodosUri(userId)
        val mask = 3
        val selection = "sync_status | $mask = $mask AND " +
                "date IN (${expectedTimes.joinToString(",")}) AND " +
                "(careplan_item_local_id = $careplanItemLocalId OR careplan_item_remote_id = $careplanItemRemoteId)"
        return context.contentResolver.query(uri, null, selection, null, null)
            .use(this::cursorToTodos)
    }

    fun getTodayTodos(context: Context, userId: Long): List<ActivityTakenTime> {
        val uri = getTodosUri(userId)
        val mask = 3
        // Inclusive window from the start to the end of the current day, both taken from the
        // current time, compared against completion_date.
        val selection = "sync_status | $mask = $mask AND " +
                "completion_date >= ${DateUtils.startOfDay(Date(System.currentTimeMillis())).time} AND " +
                "completion_date <=${DateUtils.endOfDay(Date(System.currentTimeMillis())).time}"
        return context.contentResolver.query(uri, null, selection, null, null)
                .use(this::cursorToTodos)
    }

    fun findTodoByCompletionDate(context: Context, userId: Long, completionDate: Long): ActivityTakenTime? {
        val uri = getTodosUri(userId)
        val mask = 3
        val selection = "sync_status | $mask = $mask AND " +
                "completion_date = $completionDate"
        // Returns only the first matching row, or null when none match.
        return context.contentResolver.query(uri, null, selection, null, null)
                .use { cursorToTodos(it).firstOrNull() }
    }

    fun requestSyncTodos(context: Context, userId: Long) {
        val data = TodosRequestHandler.createSyncTodosData(userId)
        AsyncReceiverWorker.enqueue(context, data)
    }

    /**
     * Exact equality, unlike the mask queries, so each call returns the rows of one status only.
     */
    private fun queryBySyncStatus(context: Context, userId: Long, syncStatus: Int): List<ActivityTakenTime> {
        val uri = getTodosUri(userId)
        val selection = "sync_status = $syncStatus"
        return context.contentResolver.query(uri, null, selection, null, null)
                .use(this::cursorToTodos)
    }

    /**
     * Returns an empty list when the cursor is null or has no rows; the callers' use blocks close
     * the cursor afterwards.
     */
    private fun cursorToTodos(cursor: Cursor?): List<ActivityTakenTime> {
        val todos = mutableListOf<ActivityTakenTime>()
        if (cursor != null && cursor.moveToFirst()) {
            do {
                todos.add(cursorToTodo(cursor))
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        return todos
    }

    /**
     * Columns read with a null default come back as null when missing; the others default to 0.
     * The local _id is set after construction, not passed to the constructor.
     */
    private fun cursorToTodo(cursor: Cursor): ActivityTakenTime {
        return ActivityTakenTime(
                getLong(cursor, "user_id", 0L),
                getLong(cursor, "remote_id", null),
                getLong(cursor, "careplan_item_local_id", 0L),
                getLong(cursor, "careplan_item_remote_id", null),
                getLong(cursor, "date", 0L),
                getLong(cursor, "completion_date", null),
                getLong(cursor, "create_date", null),
                getLong(cursor, "timezone_offset", 0L),
                getInt(cursor, "sync_status", null)
        ).apply {
            id = getLong(cursor, "_id", null)
        }
    }

    private fun ActivityTakenTime.toContentValues(): ContentValues {
        return ContentValues().apply {
            put(this, "user_id", userId)
            put(this, "remote_id", remoteId)
            put(this, "careplan_item_local_id", careplanItemLocalId)
            put(this, "careplan_item_remote_id", careplanItemRemoteId)
            put(this, "date", date)
            put(this, "completion_date", completionDate)
            put(this, "create_date", createDate)
            put(this, "timezone_offset", timezoneOffset)
            put(this, "sync_status", syncStatus)
        }
    }

    private fun TodoSyncMetadata.toContentValues(): ContentValues {
        return ContentValues().apply {
            put(this, "sync_status", syncStatus)
            put(this, "remote_id", remoteId)
        }
    }
}
