/*
 * Holds the state of a screen that adds medications to a schedule. It keeps the loaded medications
 * and the chosen ones, and each change to the selection, days, time or list rebuilds a
 * MedicationSchedule that goes to the inherited state flow. Each published state carries a flag
 * that is true only when the inputs are valid and differ from the last saved values. Careplan
 * items whose ids are in itemIds supply preselected medications and are left out of the items
 * copied on save. Saving builds a careplan through careplanFactory, then inserts it, ends the
 * others and persists, in that order.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.MedicationsDao
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class AddMedicationToScheduleViewModel constructor(
    application: Application,
    userId: Long,
    careplanManager: CareplanManager,
    careplanFactory: CareplanFactory,
    itemIds: LongArray?,
    private val medicationsDao: MedicationsDao
) : AbstractAddToScheduleViewModel(application, userId, careplanManager, careplanFactory, itemIds) {
    private val medicationsProviderLazy = lazy {
        MedicationsLiveDataProvider(viewModelScope, application, userId)
    }

    private val medicationsProvider: MedicationsLiveDataProvider
        get() = medicationsProviderLazy.value

    /**
     * Emissions are compared by size only: going from 3 to 4 records is emitted, but an edit that
     * leaves 3 records is dropped.
     */
    val medications: Flow<List<MedicationRecord>>
        get() = medicationsProvider.getMedications().asFlow().distinctUntilChanged { old, new -> old.size == new.size }

    /**
     * The cast holds because createState returns, and publishState stores, MedicationSchedule
     * values.
     */
    val scheduleState: StateFlow<MedicationSchedule>
        get() = state as StateFlow<MedicationSchedule>

    private val itemIds: LongArray? = itemIds

    private val medicationList = mutableListOf<MedicationRecord>()
    /**
     * toggleMedication re-sorts this by ascending _id; setMedications appends to it without
     * sorting or checking for duplicates.
     */
    private val selectedMedications = mutableListOf<MedicationRecord>()
    /**
     * Selection as matched from the edited items, sorted by _id. While it is null,
     * isCareplanChanged counts any selection as changed.
     */
    private var sortedSelection: List<MedicationRecord>? = null

    /**
     * Records with a null _id are dropped, and the rest are re-read from the DAO for this user.
     */
    private suspend fun getMedicationsByLocalIds(list:  List<MedicationRecord>): List<MedicationRecord> {
        val ids = list.mapNotNull { it._id }
        return medicationsDao.getMedicationsByLocalIds(userId, ids)
    }

    private fun shouldSaveCareplan(timestamp: Long, items: List<CareplanItemState>, medications: List<ScheduleMedication>): Boolean {
        return  isValidState(timestamp, items, medications) && isCareplanChanged(timestamp)
    }

    /**
     * Marks each loaded medication by whether its _id is in the selection. For example, list ids
     * [7, 4] with selection [4] give (7, false) and (4, true).
     */
    private fun toSelectableList(): List<ScheduleMedication> {
        return medicationList.map { medication ->
            ScheduleMedication(medication, selectedMedications.find {
                it._id == medication._id } != null)
        }
    }

    private fun filterItemsByIds(ids: LongArray) =
        careplan?.careplanItems?.filter { it._id?.let(ids::contains) == true }?.map { it.localEntityId to it.entityId }

    /**
     * True unless the time, day mask and sorted selection all match the last saved
     * values; a null cachedTime or selectedDays counts as changed.
     */
    private fun isCareplanChanged(timestamp: Long) = cachedTime?.let { it == timestamp } != true
            || selectedDaysMask.let { it == selectedDays } != true
            || selectedMedications != sortedSelection

    private fun isValidState(timestamp: Long, items: List<CareplanItemState>, medications: List<ScheduleMedication>): Boolean {
        return timestamp in dayRange
                && items.any { it.isChecked }
                && medications.any { item -> item.isSelected }
    }

    /**
     * An absent medication is added only when selected is true; one found in the selection is
     * removed.
     */
    fun toggleMedication(medication: MedicationRecord, selected: Boolean) {
        val index = selectedMedications.indexOfFirst { medication._id == it._id }
        when {
            selected && index == -1 -> selectedMedications.add(medication)
            index > -1 -> selectedMedications.removeAt(index)
        }

        if (selectedMedications.size > 1) selectedMedications.sortWith(compareBy { it._id })
        publishState(currentState.timestamp, currentState.days, toSelectableList())
    }

    private fun publishState(timestamp: Long,
                             items: List<CareplanItemState>,
                             medications: List<ScheduleMedication>) {
        stateFlow.value = MedicationSchedule(
                medications,
                items,
                timestamp,
                shouldSaveCareplan(timestamp, items, medications)
        )
    }

    override fun onDaysChanged() = with(currentState) {
        if (this is MedicationSchedule) {
            publishState(
                    currentState.timestamp,
                    dayItems,
                    medications)
        }
    }

    override fun onTimeChanged(timeMillis: Long) = with(currentState) {
        if (this is MedicationSchedule) {
            publishState(
                    timeMillis,
                    this.days,
                    this.medications)
        }
    }

    fun saveMedicationsActivity() {
        // Items being edited are dropped, so only the rest are copied into the new careplan;
        // without itemIds, every item is copied.
        val itemsList = if (itemIds != null && itemIds.isNotEmpty()) {
            careplan?.careplanItems?.filterNot { it._id?.let(itemIds::contains) == true }
        } else {
            careplan?.careplanItems
        }

        // True when every already scheduled item is done, or when there is nothing to check
        val taken = careplan?.careplanItems?.let {
            // With itemIds null, contains yields null, so no item passes the filter, and all on an
            // empty list gives true.
            it.filter { item -> item._id?.let { id -> itemIds?.contains(id) } == true }.all { item -> item.remoteId != null }
        } ?: true

        val newCareplanItems = itemsList?.map {
            it.copy(remoteId = null, carePlanLocalId = null, carePlanId = 0L)
        } ?: emptyList()

        // The screen closes as the save starts, which clears this view model: the save is not
        // cancelled with it.
        viewModelScope.launch(NonCancellable) {
            // A null result from create skips the insert, the ending and persist alike.
            // endOtherCareplans needs _id set by then, or the !! throws.
            careplanFactory.create(
                    userId,
                    selectedDaysMask,
                    currentState.timestamp,
                    getMedicationsByLocalIds(selectedMedications),
                    newCareplanItems,
                    careplan,
                    taken
            )?.also { careplan ->
                careplanManager.insertCareplan(careplan)
                careplanManager.endOtherCareplans(careplan._id!!)
                persist()
            }
        }
    }

    fun setMedications(medications: List<MedicationRecord>, medicationItemId: Long) {
        // True when the new list has exactly one more record, for example 4 before and 5 now, or 0
        // before and 1 now.
        val isAddMed = medications.size - this.medicationList.size == 1

        this.medicationList.clear()
        this.medicationList.addAll(medications.sortedWith(compareByDescending { it._id }))

        // A medicationItemId matching a medication id preselects that medication.
        if (medicationItemId > 0) {
            medications.find { it._id == medicationItemId }?.also {
                selectedMedications.add(it)
            }
        }

        if (isAddMed) {
            selectedMedications.add(this.medicationList[0])
        } else if (itemIds != null && itemIds.isNotEmpty()) {
            // Each pair matches a medication by local id, or by remote id when entityId is
            // non-null. sortedSelection is refreshed per pair and ends up holding all matches; it
            // stays unchanged when there are no pairs.
            filterItemsByIds(itemIds)?.forEach { (first, second) ->
               medications.find { first == it._id || (second != null && second == it.remoteId) }?.also {
                    selectedMedications.add(it)
                }
                sortedSelection = selectedMedications.sortedWith(compareBy { it._id })
            }
        }

        publishState(currentState.timestamp, currentState.days, toSelectableList())
    }

    override fun onItemsLoaded(items: List<CareplanItem>) {
        // Publishes an empty medication list, so the save flag stays false until setMedications
        // fills it.
        publishState(timeMillis, dayItems, emptyList())
    }

    override fun createState(): WeekSummary {
        return MedicationSchedule(emptyList(), dayItems, timeMillis, false)
    }

    class Factory constructor(
        private val application: Application,
        private val userId: Long,
        private val itemIds: LongArray?
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * modelClass is not checked: an AddMedicationToScheduleViewModel is returned for any
         * requested class.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val careplanManager = CareplanManager(application, userId)
            val careplanFactory = CareplanFactory()
            val dao = MedicationsDao(application)
            return AddMedicationToScheduleViewModel(application, userId, careplanManager, careplanFactory, itemIds, dao) as T
        }
    }
}
