package unnamed

import android.content.Context
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.provider.CareplanDataSource
import com.ixtatia.android.provider.TodosLocalStore
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

class ScheduleDataLoader(coroutineScope: CoroutineScope,
                         context: Context,
                         private val userId: Long) : DataLoader<Pair<Int, Int>>(coroutineScope, context, listOf(TodosLocalStore.getTodosUri(userId), CareplanDataSource.careplansUri(userId))) {
    override fun computeData(): Pair<Int, Int>? {
        // No active careplan gives null rather than a pair.
        val careplan = careplanDao.getActiveCareplan(userId) ?: return null
        val careplanItems = careplan.careplanItems
        val currentDay = Calendar.getInstance()
        // Items of type MEASUREMENT skip the second check. Every other item runs a medication
        // lookup through matchesCalendarDay.
        val filteredItems = careplanItems.filter { item -> RepeatDaysUtils.isScheduledToday(item, currentDay) }
                .filter { item ->
                    item.type == "MEASUREMENT" || matchesCalendarDay(item, currentDay)
                }
        if (filteredItems.isEmpty()) {
            Pair(0, 0)
        }
        val todos = filteredItems.map { careplanItem ->
            CareplanItemWithMedication(careplanItem, careplan, null)
        }.let { wrappers ->
            val schedule = CareplanTimeCalculator().getDistinctTimes(System.currentTimeMillis(), wrappers)
            todosDao.getTodosByCompletionTimes(userId, schedule)
        }
        // Because && binds tighter than ||, a match on the remote id alone is enough, and a
        // local-id match needs a non-null _id.
        val filteredTodos = todos.filter { todo ->
            filteredItems.any { item ->
                item._id != null && item._id == todo.careplanItemLocalId || item.remoteId == todo.careplanItemRemoteId
            }
        }
        return Pair(filteredItems.size, filteredTodos.size)
    }

    private fun matchesCalendarDay(careplanItem: CareplanItem, calendar: Calendar): Boolean {
        // An item with neither entity id passes a null medication to MedicationScheduleMatcher.
        val medication = if (careplanItem.localEntityId != null || careplanItem.entityId != null) {
            medicationsDao.getMedicationByMetadata(userId, careplanItem.localEntityId, careplanItem.entityId)
        } else {
            null
        }

        return MedicationScheduleMatcher.matches(medication, calendar)
    }

    private val careplanDao = CareplanDao(context)
    private val medicationsDao = MedicationsDao(context)
    private val todosDao = TodosDao(context)
}
