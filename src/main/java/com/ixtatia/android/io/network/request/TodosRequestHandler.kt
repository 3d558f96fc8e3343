package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.TodosResponse
import com.ixtatia.android.io.network.services.TodoService
import com.ixtatia.android.mvp.MvpApplication

import com.ixtatia.android.io.network.JSONParser
import unnamed.Logger
import unnamed.RemoteTodo
import unnamed.SubscriptionManager
import unnamed.ActivityTakenTime
import unnamed.TodoSyncMetadata
import unnamed.TodosManager

class TodosRequestHandler(
        private val todoService: TodoService,
        private val subscriptionManager: SubscriptionManager
) : RequestHandler() {
    
    companion object {
        private const val DEFAULT_LIMIT = 40

        fun createSyncTodosData(userId: Long): Data {
            return Data.Builder()
                .putAll(AsyncReceiverWorker.createInputData(36, userId))
                .build()
        }
    }

    /**
     * Unsubscribed users get UNKNOWN_REQUEST without any network call. Any failure of the upload
     * phase is reported as UNKNOWN_ERROR, which drops the specific code and skips the pull.
     */
    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        if (!subscriptionManager.isSubscribed()) {
            return ProcessResult.UNKNOWN_REQUEST
        }

        val todosManager = TodosManager(MvpApplication.get(context), userId)

        return when (processSyncTodos(todosManager)) {
            ProcessResult.SUCCESS -> processGetTodos(todosManager, userId)
            else -> ProcessResult.UNKNOWN_ERROR
        }
    }
    
    private fun processGetTodos(todosManager: TodosManager, userId: Long): ProcessResult {
        var processResult = ProcessResult.SUCCESS

        var skip = 0
        var hasMore = true
        val skippedTodos = ArrayList<ActivityTakenTime>()
        while (hasMore) {
            val response = requestGetTodo(DEFAULT_LIMIT, skip, null)
            if (response.isSuccessful) {
                var remoteTodos = mapTodos(userId, response.data.todos)
                val newTodos = ArrayList<ActivityTakenTime>()
                remoteTodos.forEach {
                    val savedTodo = todosManager.findTodo(requireNotNull(it.completionDate))
                    if (savedTodo == null || savedTodo.syncStatus != 4) {
                        skippedTodos.add(it)
                    }
                    if (savedTodo == null) {
                        newTodos.add(it)
                    }
                }
                todosManager.saveTodos(newTodos)
                skip += response.data.todos.size
                if (skip >= response.data.totalCount) {
                    hasMore = false
                }
            } else {
                hasMore = false
                processResult = getErrorCode(response.error)
                Logger.logError("Error getting todos: ")
                response.error.forEach { Logger.logError("%s : %s", it.messageKey, it.defaultMessageText) }
            }
        }

        if (skippedTodos.isNotEmpty()) {
            todosManager.removeTodos(
                    skippedTodos
                            .filter { it.remoteId != null }
                            .map { requireNotNull(it.remoteId) }
            )
        }

        return processResult
    }
    
    private fun processSyncTodos(todosManager: TodosManager): ProcessResult {
        var processResult = ProcessResult.SUCCESS

        val todosToUpload = todosManager.getTodosToUpload()
        val metadata = ArrayList<TodoSyncMetadata>()
        
        for (todo in todosToUpload) {
            val response = requestSaveTodo(todo)
            if (response.isSuccessful) {
                metadata.add(TodoSyncMetadata(todo._id, response.data.remoteId, 0))
                Logger.withTag("Dranevik.Todo").logInfo("Synced ToDO Id ${todo._id}")
            } else {
                Logger.withTag("Dranevik.Todo").logError("Error saving todo: ")
                processResult = getErrorCode(response.error)
                response.error.forEach { Logger.logError("%s : %s", it.messageKey, it.defaultMessageText) }
                break
            }
        }
        
        if (metadata.isNotEmpty()) {
            todosManager.updateSyncMetadata(metadata)
        }
        
        val deletedTodos = ArrayList<Long>()
        for (todo in todosManager.getTodosToDelete()) {
            if (todo.remoteId == null) {
                deletedTodos.add(todo._id)
            } else {
                val response = requestDeleteTodo(requireNotNull(todo.remoteId))
                if (response.isSuccessful) {
                    deletedTodos.add(todo._id)
                } else {
                    Logger.logError("Error deleting todo: ")
                    processResult = getErrorCode(response.error)
                    response.error.forEach { Logger.logError("%s : %s", it.messageKey, it.defaultMessageText) }
                    break
                }
            }
        }
        
        if (deletedTodos.isNotEmpty()) {
            todosManager.deleteTodos(deletedTodos)
        }

        return processResult
    }
    
    /**
     * The pull always passes null for careplanItemId. A reply with a non-success HTTP status
     * becomes a network-error response.
     */
    private fun requestGetTodo(limit: Int, skip: Int, careplanItemId: Long?): BaseResponse<TodosResponse, MutableList<BaseError>> {
        val response = todoService.getTodos(limit, skip, careplanItemId).execute()
        return if (response.isSuccessful) {
            JSONParser.parseTodosResponse(response.body()?.string())
        } else {
            BaseResponse<TodosResponse, MutableList<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * The request carries the care plan item's remote id, not the local one.
     */
    private fun requestSaveTodo(activityTakenAt: ActivityTakenTime): BaseResponse<RemoteTodo, MutableList<BaseError>> {
        val response = todoService.saveTodo(createSaveTodoRequest(activityTakenAt)).execute()
        return if (response.isSuccessful) {
            JSONParser.parseSaveTodoResponse(response.body()?.string())
        } else {
            BaseResponse<RemoteTodo, MutableList<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    private fun requestDeleteTodo(remoteId: Long): BaseResponse<String, MutableList<BaseError>> {
        val response = todoService.deleteTodo(remoteId).execute()
        return if (response.isSuccessful) {
            JSONParser.parseDeleteTodoResponse(response.body()?.string())
        } else {
            BaseResponse<String, MutableList<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * careplanItemLocalId is set to 0 because only the remote item id comes from the server, and
     * syncStatus is set to 0.
     */
    private fun mapTodo(userId: Long, remoteTodo: RemoteTodo) = ActivityTakenTime(
        userId = userId,
        remoteId = remoteTodo.remoteId,
        careplanItemLocalId = 0L,
        careplanItemRemoteId = remoteTodo.careplanItemRemoteId,
        date = remoteTodo.date,
        completionDate = remoteTodo.completionDate,
        createDate = remoteTodo.createDate,
        timezoneOffset = remoteTodo.timezoneOffset,
        syncStatus = 0
    )

    private fun mapTodos(userId: Long, todos: List<RemoteTodo>) = todos.map { mapTodo(userId, it) }

    private fun createSaveTodoRequest(activityTakenTime: ActivityTakenTime) = SaveTodoRequest(
        carePlanItemId = activityTakenTime.careplanItemRemoteId,
        date = activityTakenTime.date,
        completionDate = activityTakenTime.completionDate,
        timezoneOffset = activityTakenTime.timezoneOffset
    )
}
