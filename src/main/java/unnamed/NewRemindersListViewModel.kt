/*
 * Loads the stored careplan, maps it to reminder list items with medication lookups for one user
 * id, and publishes the result through state flows. Toggling or removing a reminder builds a new
 * careplan from the current list state, stores it off the main thread, and then rebuilds the list
 * and asks the manager to sync and arm alarms. Positions from the UI index into remindersState, so
 * fetchCurrentCareplan or an earlier edit must have filled it for edits to have any effect. Taps
 * on a schedule item go out as edit requests on the events flow.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.MedicationsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the reminder list for one user id and rewrites the stored careplan whenever a reminder
 * is toggled or removed.
 */
class NewRemindersListViewModel(
        application: Application,
        private val userId: Long,
        private val medicaitonDao: MedicationsDao,
        private val careplanManager: CareplanManager,
        private val careplanFactory: CareplanFactory,
        private val newRemindersListMapper: CareplanItemMapper
) : ProfileViewModel(application) {

    /**
     * Null until a careplan is loaded or stored; it is also the base handed to the factory when a
     * new careplan is built.
     */
    private var currentCareplan: Careplan? = null
    /**
     * Always set by updateReminders, even when no change is emitted, because the index-based edit
     * helpers read it.
     */
    private var remindersState: NewRemindersListState = NewRemindersListState(null)
    /**
     * Starts at -1 and is set to the current time only when an update produces a state equal to
     * the one already shown.
     */
    private val lastChangeTimeState = MutableStateFlow(-1L)
    val lastChangeFlow = lastChangeTimeState.asStateFlow()

    private val remindersStateFlow = MutableStateFlow<NewRemindersListState?>(null)
    /**
     * The null seed is filtered out, so collectors first see a state once updateReminders has
     * emitted.
     */
    val remindersFlow = remindersStateFlow.asStateFlow().filterNotNull()

    /**
     * A default Channel has no buffer, so trySend delivers a request only while a collector of
     * events is waiting.
     */
    private val eventChannel = Channel<EditScheduleRequestHolder>()
    val events = eventChannel.receiveAsFlow()

    private fun startSync() {
        careplanManager.requestSync()
    }

    private fun scheduleAlarms() {
        careplanManager.scheduleAlarms()
    }

    fun updateReminders(notifyChange: Boolean = true) {
        // The staff flag comes from the profile state; a null state counts as not staff.
        val state = state.value
        val role = state?.isStaff() ?: false
        val newState = buildRemindersState(currentCareplan, role)
        remindersState = newState
        if (notifyChange) {
            // An unchanged state is not re-emitted by the state flow, so signal the change separately
            if (newState == remindersStateFlow.value) {
                lastChangeTimeState.value = System.currentTimeMillis()
            }
            remindersStateFlow.value = remindersState
        }
    }

    private suspend fun changeCareplan(careplan: Careplan) {
        // The careplan must already carry an id here, since it is passed to endOtherCareplans
        // after the insert.
        withContext(Dispatchers.IO) {
            careplanManager.insertCareplan(careplan)
            careplanManager.endOtherCareplans(careplan._id!!)
        }
        currentCareplan = careplan
    }

    private suspend fun deleteActiveCareplan() {
        withContext(Dispatchers.IO) {
            // When no careplan is stored, nothing is ended or saved, and only the cached careplan
            // is cleared.
            careplanManager.loadCareplan()?.run {
                careplanManager.endCareplan(_id!!)
                careplanManager.saveCareplan(this)
            }
            currentCareplan = null
        }
    }

    /**
     * For example, with three items and index 1, items 0 and 2 are kept; an index out of range
     * keeps every item, and null items give an empty list.
     */
    private fun remindersWithout(index: Int): List<CareplanItem> {
        val result = mutableListOf<CareplanItem>()
        remindersState.items?.forEachIndexed { position, reminderListItem ->
            if (position != index) result.add(reminderListItem.scheduleItem)
        }

        return result
    }

    /**
     * Every item is copied, and only the one at index has reminderEnabled set to state; the others
     * keep their own flag.
     */
    private fun remindersWithState(index: Int, state: Boolean): List<CareplanItem> {
        val result = mutableListOf<CareplanItem>()

        remindersState.items?.let { items ->
            items.forEachIndexed { position, reminderListItem ->
                val changedScheduleItem = reminderListItem.scheduleItem.copy(reminderEnabled = if (position == index) state
                else reminderListItem.scheduleItem.reminderEnabled)
                result.add(changedScheduleItem)

            }
        }

        return result
    }

    private fun buildRemindersState(careplan: Careplan?, isStaff: Boolean): NewRemindersListState {
        if (careplan == null) return NewRemindersListState(null)

        // Items without a solid id get no medication lookup; the mapper receives null for them.
        val items = newRemindersListMapper.mapCareplan(careplan, isStaff) { solidId ->
            solidId?.let { medicaitonDao.getMedicationById(userId, solidId) }
        }

        return NewRemindersListState(items)
    }

    fun onReminderStateChanged(position: Int, isEnabled: Boolean, requestSync: () -> Unit) {
        // The list is built synchronously from the current state before the coroutine starts.
        val list = remindersWithState(position, isEnabled)
        val careplan = careplanFactory.createCareplan(list, currentCareplan)
        // If the factory produces no careplan, nothing is stored and no sync or alarms are
        // requested.
        if (careplan == null) return

        viewModelScope.launch {
            changeCareplan(careplan)
            // The careplan is reloaded from the manager after the write rather than taken from the
            // built object.
            currentCareplan = careplanManager.loadCareplan()
            updateReminders()
            // The sync is requested before the reminders' alarms are armed anew.
            requestSync()
            scheduleAlarms()
        }
    }

    fun fetchCurrentCareplan() {
        viewModelScope.launch {
            currentCareplan = careplanManager.loadCareplan()
            updateReminders()
        }
    }

    fun onScheduleItemClicked(scheduleListItem: ReminderListItem) {
        val requestHolder = EditScheduleRequestHolder.EditScheduleRequest(scheduleListItem.scheduleItem.type,
                listOfNotNull(scheduleListItem.scheduleItem._id))
        eventChannel.trySend(requestHolder)
    }

    fun onItemRemoved(index: Int) {
        val list = remindersWithout(index)

        viewModelScope.launch {
            // Removing the last reminder ends the stored careplan instead of building an empty
            // one.
            if (list.isNotEmpty()) {
                // A null careplan leaves the coroutine early, which also skips the sync and alarm
                // scheduling below.
                val careplan = careplanFactory.createCareplan(list, currentCareplan) ?: return@launch
                changeCareplan(careplan)
                updateReminders()
            } else {
                deleteActiveCareplan()
                updateReminders()
            }

            startSync()
            scheduleAlarms()
        }
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(private val application: Application,
                           private val userId: Long)
        : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each view model gets its own DAO, manager, factory and mapper, with the manager tied
            // to the same user id.
            return NewRemindersListViewModel(application, userId,
                    MedicationsDao(application),
                    CareplanManager(application, userId),
                    CareplanFactory(),
                    CareplanItemMapper(application)) as T

        }
    }
}
