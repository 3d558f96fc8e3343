package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.TodosLocalStore
import unnamed.ActivityTakenTime
import unnamed.TodoSyncMetadata

class TodosDao(private val context: Context) {
    fun getTodos(pregnancyId: Long): List<ActivityTakenTime> = TodosLocalStore.getTodayTodos(context, pregnancyId)
    /**
     * localId is passed where the store looks up by completion date. The result is null when
     * nothing matches.
     */
    fun getTodo(pregnancyId: Long, localId: Long): ActivityTakenTime? = TodosLocalStore.findTodoByCompletionDate(context, pregnancyId, localId)
    fun getAllTodos(pregnancyId: Long): List<ActivityTakenTime> = TodosLocalStore.getPendingTodos(context, pregnancyId)
    fun getTodosByCompletionTimes(pregnancyId: Long, expectedCompletionsTimes: List<Long>): List<ActivityTakenTime> =
            TodosLocalStore.getTodosByDates(context, pregnancyId, expectedCompletionsTimes)
    /**
     * carePlanItemId may be null. It is passed unchanged along with rangeStart and the list of
     * times.
     */
    fun getTodosByCompletionTimesAndRange(pregnancyId: Long, expectedCompletionsTimes: List<Long>, rangeStart: Long, carePlanItemId: Long?): List<ActivityTakenTime> =
            TodosLocalStore.getTodosByDatesAndCareplanItem(context, pregnancyId, expectedCompletionsTimes, rangeStart, carePlanItemId)
    fun getActiveTodos(pregnancyId: Long): List<ActivityTakenTime> = TodosLocalStore.getNewTodos(context, pregnancyId)
    fun saveTodos(pregnancyId: Long, todos: List<ActivityTakenTime>) {
        TodosLocalStore.insertTodos(context, pregnancyId, todos)
    }

    fun deleteTodos(pregnancyId: Long, todoIds: List<Long>) {
        TodosLocalStore.deleteTodos(context, pregnancyId, todoIds)
    }

    fun saveTodo(pregnancyId: Long, todo: ActivityTakenTime) {
        // Delegates to markSynced, so saving a single to-do records it as synced in the store.
        TodosLocalStore.markSynced(context, pregnancyId, todo)
    }

    fun saveTodoMetadata(pregnancyId: Long, metadata: List<TodoSyncMetadata>) {
        // Each metadata entry is applied as a status update for the pregnancy's to-dos.
        TodosLocalStore.updateTodosStatuses(context, pregnancyId, metadata)
    }

    fun removeTodosNotRetained(pregnancyId: Long, remoteIdsToRetain: List<Long>) {
        // Synced to-dos whose remote ids are absent from remoteIdsToRetain are deleted. An empty
        // list passes no ids to keep.
        TodosLocalStore.deleteSyncedTodosExcept( context, pregnancyId, remoteIdsToRetain)
    }

    /**
     * Returns null when the store reports no inserted id.
     */
    fun insertTodo(pregnancyId: Long, todo: ActivityTakenTime): Long? =
        TodosLocalStore.insertTodo(context, pregnancyId, todo)

}
