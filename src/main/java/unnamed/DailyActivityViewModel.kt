package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyActivityViewModel(
    private val carePlanManager: CareplanManager,
    private val dailyActivityMergeHelper: CareplanMapper,
    private val todosManager: TodosManager,
    val userId: AtomicLong
): ViewModel() {
    
    private val planGrouper = CareplanTimelineBuilder()
    private val completionDates = DayGroupBuilder()
    
    /**
     * userId is read only once, here, so the factory keeps the value it had when the view model
     * was built.
     */
    private val todoFactory = TodoFactory(userId.get())

    /**
     * Stays null until the first load finishes, and state filters out null, so collectors receive
     * nothing before then.
     */
    private val stateFlow = MutableStateFlow<DailyActivityScreenState?>(null)

    val state: Flow<DailyActivityScreenState>
        get() = stateFlow.filterNotNull()

    /**
     * The fallback has position -1, which makes getOrNull in updateTodos return null so nothing is
     * changed.
     */
    private fun currentState() = stateFlow.value ?: DailyActivityScreenState(-1, null, null)

    init {
        loadDailyActivities()
    }

    private fun createTodo(careplanItemWithCompletionDate: ActivityModel) {
        viewModelScope.launch {
            val todo = todoFactory.create(
                careplanItemWithCompletionDate.record.careplanItem,
                careplanItemWithCompletionDate.date
            )

            withContext(Dispatchers.IO) {
                todo.id = todosManager.insert(todo)
                addTodo(todo)
            }
        }
    }

    private fun deleteTodo(careplanItemWithCompletionDate: ActivityModel) {

        val todo = careplanItemWithCompletionDate.takenTime ?: return
        viewModelScope.launch {
            todosManager.delete(todo)
            removeTodo(todo)
        }
    }

    private fun addTodo(todo: ActivityTakenTime) = updateTodos { oldTodos ->
        oldTodos.add(todo)
    }

    private fun removeTodo(todo: ActivityTakenTime) = updateTodos { oldTodos ->
        val index = oldTodos.indexOfFirst { it.id == todo.id }
        if(index > -1) oldTodos.removeAt(index)
    }

    private fun updateTodos(update: (MutableList<ActivityTakenTime>) -> Unit) {
        val history = currentState().data?.toMutableList() ?: return
        val careplanItemIndex = currentState().selectedDayPosition
        val careplanItem = history.getOrNull(careplanItemIndex) ?: return
        val careplan = careplanItem.careplanWithMedications

        val todos = careplan?.todos?.toMutableList() ?: ArrayList()
        update(todos)
        // the day is completed once every careplan item has a todo
        val isAllActivitiesCompleted = careplan?.careplanItemsWithMedications?.size == todos.size
        val updatedCareplan = careplan?.copy(todos = todos, isCompleted = isAllActivitiesCompleted)
        history[careplanItemIndex] = careplanItem.copy(careplanWithMedications = updatedCareplan)

        stateFlow.value = currentState().copy(
            data = history,
            careplanHistory = completionDates.groupByDay(history[careplanItemIndex])
        )
    }


    fun onTodoChecked(checked: Boolean, careplanItemWithCompletionDate: ActivityModel) {
        if (checked) {
            createTodo(careplanItemWithCompletionDate)
        } else {
            deleteTodo(careplanItemWithCompletionDate)
        }
    }

    fun selectActivity(position: Int) {
        stateFlow.value = currentState().copy(
            selectedDayPosition = position,
            careplanHistory = completionDates.groupByDay(currentState().data?.getOrNull(position))
        )
    }

    fun completeAllActivities(activities: List<ActivityModel>) {
        viewModelScope.launch {
            val todos = activities.map {
                todoFactory.create(it.record.careplanItem, it.date)
            }

            withContext(Dispatchers.IO) {
                val createdTodos: List<ActivityTakenTime> = todos.map {
                    val todoId = todosManager.insert(it)
                    it.id = todoId
                    it
                }
                updateTodos { oldTodos ->
                    oldTodos.addAll(createdTodos)
                }
            }
        }
    }

    /**
     * Loads every careplan, groups it, builds a timeline and fills in its items on the IO
     * dispatcher, then resets the selection to the first day.
     */
    fun loadDailyActivities() {
        viewModelScope.launch {
            val dailyActivities = withContext(Dispatchers.IO) {
                val careplans = carePlanManager.loadAll()
                dailyActivityMergeHelper.fillCareplanItems(
                    planGrouper.buildTimeline(
                        dailyActivityMergeHelper.buildCareplanGroups(careplans)
                    )
                )
            }

            stateFlow.value = currentState().copy(
                selectedDayPosition = 0,
                data = dailyActivities,
                careplanHistory = completionDates.groupByDay(dailyActivities.getOrNull(0))
            )
        }
    }

    fun syncTodos() {
        todosManager.sync()
    }

    companion object
}
