package unnamed

import android.app.Application
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.provider.TodosLocalStore

class TodosManager(private val application: Application, private val userId: Long) {
    private val todosDao = TodosDao(application)

    fun delete(todo: ActivityTakenTime) {
        todosDao.markTodoDeleted(userId, todo)
    }

    fun deleteTodos(todoIds: List<Long>) {
        todosDao.deleteTodos(userId, todoIds)
    }

    fun findTodo(todoId: Long): ActivityTakenTime? {
        return todosDao.getTodo(userId, todoId)
    }

    fun getTodosByTimes(times: List<Long>): List<ActivityTakenTime> {
        return todosDao.getTodosByCompletionTimes(userId, times)
    }

    /**
     * endPoint may be null; the DAO decides how an open end is treated.
     */
    fun getTodosBetween(times: List<Long>, startPoint: Long, endPoint: Long?): List<ActivityTakenTime> {
        return todosDao.getTodosByCompletionTimesAndRange(userId, times, startPoint, endPoint)
    }

    fun getTodosToDelete(): List<ActivityTakenTime> {
        return todosDao.getTodosToDelete(userId)
    }

    fun getTodosToUpload(): List<ActivityTakenTime> {
        return todosDao.getActiveTodos(userId)
    }

    fun sync() {
        TodosLocalStore.requestSyncTodos(application, userId)
    }

    fun removeTodos(remoteIds: List<Long>) {
        // Passes the remote ids to the DAO's removeTodosNotRetained.
        todosDao.removeTodosNotRetained(userId, remoteIds)
    }

    fun insert(todo: ActivityTakenTime): Long? {
        // Returns the DAO's result, which may be null.
        return todosDao.insertTodo(userId, todo)
    }

    fun saveTodos(todos: List<ActivityTakenTime>) {
        todosDao.saveTodos(userId, todos)
    }

    fun updateSyncMetadata(metadata: List<TodoSyncMetadata>) {
        todosDao.saveTodoMetadata(userId, metadata)
    }
}
