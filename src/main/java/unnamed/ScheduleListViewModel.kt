/*
 * Backs a care plan schedule list. The current care plan is loaded, mapped with the user's
 * medications into grouped items, and published through a StateFlow that hides its initial null.
 * Clicks become edit requests sent through a channel. Toggling or removing a group rebuilds the
 * full item list from the last built schedule, creates a new care plan from it, inserts it, ends
 * the others, reloads and schedules alarms. Position arguments always index currentSchedule, even
 * when that schedule was built without being published.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.MedicationsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduleListViewModel(application: Application, private val userId: Long, private val careplanManager: CareplanManager,
                                     private val medicaitonsDao: MedicationsDao, private val careplanFactory: CareplanFactory,
                                     private val scheduleListMapper: CareplanItemMapper
) : AndroidViewModel(application) {

    /**
     * Set by fetchCurrentCareplan and cleared by deleteActiveCareplan; passed to createCareplan as
     * the previous plan.
     */
    private var currentCareplan: Careplan? = null
    /**
     * Last built schedule, updated even when publish is false; every index-based callback reads
     * it.
     */
    private var currentSchedule: ScheduleListState = ScheduleListState(null)
    private val _scheduleState = MutableStateFlow<ScheduleListState?>(null)
    /**
     * filterNotNull drops only the starting null, so collectors first see the first published
     * schedule.
     */
    val scheduleFlow: Flow<ScheduleListState>
        get() = _scheduleState.filterNotNull()
    /**
     * A rendezvous channel: trySend fails and drops the request when no collector is waiting.
     */
    private val scheduleEventChannel = Channel<EditScheduleRequestHolder>()
    val events: Flow<EditScheduleRequestHolder> = scheduleEventChannel.receiveAsFlow()

    /**
     * With publish false, currentSchedule is refreshed without emitting to scheduleFlow.
     */
    fun fetchCurrentCareplan(publish: Boolean = true) {
        viewModelScope.launch {
            currentCareplan = careplanManager.loadCareplan()
            publishSchedule(publish)
        }
    }

    private fun publishSchedule(publish: Boolean = true) {
        currentSchedule = buildSchedule(currentCareplan)
        if (publish) {
            _scheduleState.value = currentSchedule
        }
    }

    private fun buildSchedule(careplan: Careplan?): ScheduleListState {
        // A missing care plan yields items of null, which the callbacks treat as no groups.
        if (careplan == null) {
            return ScheduleListState(null)
        }

        val medications = medicaitonsDao.getMedications(userId)
        return ScheduleListState(items = scheduleListMapper.buildCareplanItems(careplan, medications))
    }

    fun onItemClicked(groupIndex: Int) {
        // Out-of-range index, empty group or null type ends here silently; for example, index 3
        // with two groups sends nothing.
        val group = currentSchedule.items?.getOrNull(groupIndex)
        val reminder = group?.scheduleItems?.firstOrNull() ?: return
        val type = reminder.type ?: return
        // The type comes from the first item only, while ids gather every non-null _id in the
        // group.
        val reminderIds = group.scheduleItems.mapNotNull { it._id }
        Logger.tag("Dranevik.Careplan")
            .log("onItemClicked -> Careplan Id ${currentCareplan?._id} & Careplan Items ${currentCareplan?.careplanItems?.map { it._id }?.joinToString(",")}")
        scheduleEventChannel.trySend(EditScheduleRequestHolder.EditScheduleRequest(type = type, ids = reminderIds))
    }

    fun onReminderStateChanged(groupPosition: Int, isEnabled: Boolean) {
        val newItems = buildCareplanItemsForReminderChange(groupPosition, isEnabled)
        // A null plan from the factory leaves everything unchanged and schedules no alarms.
        val newCareplan = careplanFactory.createCareplan(newItems, currentCareplan) ?: return
        viewModelScope.launch {
            careplanManager.insertCareplan(newCareplan)
            careplanManager.endOtherCareplans(newCareplan._id!!)
            // This starts another coroutine, so scheduleAlarms may run before the new schedule
            // is loaded.
            fetchCurrentCareplan(true)
            scheduleAlarms()
        }
    }

    /**
     * Ends and saves the stored active plan, then clears currentCareplan so the next build yields
     * an empty schedule.
     */
    private suspend fun deleteActiveCareplan() {
        withContext(Dispatchers.IO) {
            careplanManager.loadCareplan()?.also {
                careplanManager.endCareplan(it._id!!)
                careplanManager.saveCareplan(it)
            }
            currentCareplan = null
        }
    }

    fun onItemRemoved(positionToRemove: Int) {
        // Computed before launching, from the schedule as it stands at the call.
        val updatedReminders = buildCareplanItemsWithoutGroup(positionToRemove)

        viewModelScope.launch {
            // Removing the last remaining group gives an empty list, which ends the active plan
            // instead of creating an empty one.
            if (updatedReminders.isNotEmpty()) {
                val newCareplan = careplanFactory.createCareplan(updatedReminders, currentCareplan) ?: return@launch
                careplanManager.insertCareplan(newCareplan)
                careplanManager.endOtherCareplans(newCareplan._id!!)
                fetchCurrentCareplan(true)
                publishSchedule(publish = true)
            } else {
                deleteActiveCareplan()
                publishSchedule(publish = true)
            }
            scheduleAlarms()
        }
    }

    fun requestCareplanSync() {
        // Enqueued at once: WorkManager runs it, and the view model, cleared as the tab is left,
        // would cancel a launched call before it ran.
        careplanManager.requestSync()
    }

    private fun scheduleAlarms() {
        careplanManager.scheduleAlarms()
    }

    /**
     * Example: groups A(2 items), B(1), C(3) with excludeIndex 1 give the five items of A and C;
     * an out-of-range index removes nothing, and null items give an empty list.
     */
    private fun buildCareplanItemsWithoutGroup(excludeIndex: Int): List<CareplanItem> {
        val result = mutableListOf<CareplanItem>()
        currentSchedule.items?.forEachIndexed { index, group ->
            if (index != excludeIndex) {
                result += group.scheduleItems
            }
        }
        return result
    }

    /**
     * Example: changedIndex 0 with isEnabled false sets every item of group 0 to false, while
     * other groups keep their own values; each item is replaced by a copy.
     */
    private fun buildCareplanItemsForReminderChange(changedIndex: Int, isEnabled: Boolean): List<CareplanItem> {
        val result = mutableListOf<CareplanItem>()
        currentSchedule.items?.forEachIndexed { index, group ->
            val updatedItems = group.scheduleItems.map {
                val shouldEnable = if (index == changedIndex) isEnabled else it.reminderEnabled
                it.copy(reminderEnabled = shouldEnable)
            }
            result += updatedItems
        }
        Logger.tag("Dranevik.Careplan").log("createCareplanItemsFromOldState -> Careplan Id ${currentCareplan?._id} & Careplan Items ${currentCareplan?.careplanItems?.map { it._id }?.joinToString(",")}")
        Logger.tag("Dranevik.Careplan").log("createCareplanItemsFromOldState -> currentItems size: ${result.size}")
        return result
    }

    /**
     * Each create builds a new CareplanManager, MedicationsDao, CareplanFactory and mapper for the
     * given user, and returns a ScheduleListViewModel whatever modelClass asks for.
     */
    class Factory(private val application: Application, private val userId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val manager = CareplanManager(application, userId)
            val medicationsDao = MedicationsDao(application)
            val careplanFactory = CareplanFactory()
            val mapper = CareplanItemMapper(application)
            @Suppress("UNCHECKED_CAST")
            return ScheduleListViewModel(application, userId, manager, medicationsDao, careplanFactory, mapper) as T
        }
    }
}
