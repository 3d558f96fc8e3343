package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.TodosLocalStore
import unnamed.ActivityTakenTime
import unnamed.TodoSyncMetadata

class TodosDao(private val context: Context) {
    fun getTodos(userId: Long): List<ActivityTakenTime> = TodosLocalStore.getTodayTodos(context, userId)
    /**
     * Null when the store finds no to-do for that user and localId.
     */
    fun getTodo(userId: Long, localId: Long): ActivityTakenTime? = TodosLocalStore.findTodoByCompletionDate(context, userId, localId)
    fun getTodosToDelete(userId: Long): List<ActivityTakenTime> = TodosLocalStore.getPendingTodos(context, userId)
    fun getTodosByCompletionTimes(userId: Long, expectedCompletionsTimes: List<Long>): List<ActivityTakenTime> =
            TodosLocalStore.getTodosByDates(context, userId, expectedCompletionsTimes)
    /**
     * carePlanItemId may be null and is forwarded as given, together with the completion times and
     * rangeStart.
     */
    fun getTodosByCompletionTimesAndRange(userId: Long, expectedCompletionsTimes: List<Long>, rangeStart: Long, carePlanItemId: Long?): List<ActivityTakenTime> =
            TodosLocalStore.getTodosByDatesAndCareplanItem(context, userId, expectedCompletionsTimes, rangeStart, carePlanItemId)
    fun getActiveTodos(userId: Long): List<ActivityTakenTime> = TodosLocalStore.getNewTodos(context, userId)
    fun saveTodos(userId: Long, todos: List<ActivityTakenTime>) {
        TodosLocalStore.insertTodos(context, userId, todos)
    }

    fun deleteTodos(userId: Long, todoIds: List<Long>) {
        TodosLocalStore.deleteTodos(context, userId, todoIds)
    }

    fun markTodoDeleted(userId: Long, todo: ActivityTakenTime) {
        // Delegates to markTodoDeleted, so the to-do is marked in the store for the next sync to delete.
        TodosLocalStore.markTodoDeleted(context, userId, todo)
    }

    fun saveTodoMetadata(userId: Long, metadata: List<TodoSyncMetadata>) {
        // Each metadata entry is applied as a status update for the user's to-dos.
        TodosLocalStore.updateTodosStatuses(context, userId, metadata)
    }

    fun removeTodosNotRetained(userId: Long, remoteIdsToRetain: List<Long>) {
        TodosLocalStore.deleteSyncedTodosExcept( context, userId, remoteIdsToRetain)
    }

    /**
     * A null id from the store's insertTodo is returned as is, so callers must handle a missing
     * id.
     */
    fun insertTodo(userId: Long, todo: ActivityTakenTime): Long? =
        TodosLocalStore.insertTodo(context, userId, todo)

}
