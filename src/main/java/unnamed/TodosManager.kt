package unnamed

import android.app.Application
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.provider.TodosLocalStore

/**
 * Every call is scoped to the userId given at construction; callers never pass a user.
 */
class TodosManager(private val application: Application, private val userId: Long) {
    private val todosDao = TodosDao(application)

    fun saveTodo(todo: Todo) {
        todosDao.saveTodo(userId, todo)
    }

    fun deleteTodos(todoIds: List<Long>) {
        todosDao.deleteTodos(userId, todoIds)
    }

    fun getTodo(todoId: Long): Todo? {
        return todosDao.getTodo(userId, todoId)
    }

    fun getTodosByTimes(times: List<Long>): List<Todo> {
        return todosDao.getTodosByCompletionTimes(userId, times)
    }

    /**
     * A null endPoint is passed on to the DAO as is.
     */
    fun getTodosBetween(times: List<Long>, startPoint: Long, endPoint: Long?): List<Todo> {
        return todosDao.getTodosByCompletionTimesAndRange(userId, times, startPoint, endPoint)
    }

    fun getAllTodos(): List<Todo> {
        return todosDao.getAllTodos(userId)
    }

    fun getTodoList(): List<Todo> {
        return todosDao.getActiveTodos(userId)
    }

    fun clearTodos() {
        TodosLocalStore.requestSyncTodos(application, userId)
    }

    fun retainRemoteIds(remoteIds: List<Long>) {
        todosDao.removeTodosNotRetained(userId, remoteIds)
    }

    fun saveTodoId(todo: Todo): Long? {
        return todosDao.insertTodo(userId, todo)
    }

    fun updateTodos(todos: List<Todo>) {
        todosDao.saveTodos(userId, todos)
    }

    fun updateMetadata(metadata: List<TodoMetadata>) {
        todosDao.saveTodoMetadata(userId, metadata)
    }
}
