package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.MedicationsDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Lets the user pick medications for a care plan schedule and builds a new care plan from the
 * picks plus the existing items.
 */
class AddMedicationToScheduleViewModel constructor(
    application: Application,
    careplanId: Long,
    careplanManager: CareplanManager,
    careplanFactory: CareplanFactory,
    itemIds: LongArray?,
    private val medicationsDao: MedicationsDao
) : BaseCareplanViewModel(application, careplanId, careplanManager, careplanFactory, itemIds) {
    private val carePlanLazy = lazy {
        MeasurementLiveDataProvider(viewModelScope, application, careplanId)
    }

    private val carePlanRepository: MeasurementLiveDataProvider
        get() = carePlanLazy.value

    val medicationsFlow: Flow<List<MedicationRecord>>
        get() = carePlanRepository.measurements.asFlow().distinctUntilChanged { old, new -> old.size == new.size }

    private val medications = mutableListOf<MedicationRecord>()
    private val selectedMedications = mutableListOf<MedicationRecord>()
    private var sortedSelection: List<MedicationRecord>? = null

    private suspend fun saveMedicationIds(list:  List<MedicationRecord>): List<MedicationRecord> {
        val ids = list.map { it.id }
        return medicationsDao.getMedicationsByLocalIds(startDate, ids)
    }

    private fun shouldSaveCareplan(careplanId: Long, items: List<CareplanItemState>, medications: List<ScheduleMedication>): Boolean {
        return  isValidState(careplanId, items, medications) && isCareplanChanged(careplanId)
    }

    private fun toSelectableList(): List<ScheduleMedication> {
        return medications.map { vg ->
            ScheduleMedication(vg, selectedMedications.find {
                it.id == vg.id } != null)
        }
    }

    private fun filterItemsByIds(ids: LongArray) =
        careplan?.items?.filter { ids.contains(it.id) }?.map { it.medicationId to it.name }

    /**
     * True unless the care plan id, day index and sorted selection all match the last saved
     * values; a null lastCareplanId or dayIndex counts as changed.
     */
    private fun isCareplanChanged(careplanId: Long) = lastCareplanId?.let { it == careplanId } != true
            || dayIndex?.let { it == lastDayIndex } != true
            || selectedMedications != sortedSelection

    private fun isValidState(careplanId: Long, items: List<CareplanItemState>, medications: List<ScheduleMedication>): Boolean {
        val dateRange = BaseCareplanViewModel.window.current()
        return careplanId in dateRange.startDay..dateRange.endTimestamp
                && items.any { it.isSelected() }
                && medications.any { item -> item.isSelected }
    }

    fun toggleMedication(medication: MedicationRecord, selected: Boolean) {
        // At most one entry per medication id is kept; selecting an already selected one removes
        // it.
        val index = selectedMedications.indexOfFirst { medication.id == it.id }
        when {
            selected && index == -1 -> selectedMedications.add(medication)
            index > -1 -> selectedMedications.removeAt(index)
        }

        // Kept sorted by id so it can be compared with sortedSelection, which is also sorted by
        // id.
        if (selectedMedications.size > 1) selectedMedications.sortWith(compareBy { it.id })
        publishState(currentState.timestamp, currentState.days, toSelectableList())
    }

    private fun publishState(timestamp: Long,
                             items: List<CareplanItemState>,
                             medications: List<ScheduleMedication>) {
        stateLiveData.value = ScheduleUiState(
                medications,
                items,
                timestamp,
                shouldSaveCareplan(timestamp, items, medications)
        )
    }

    override fun reloadCareplan() = with(currentState) {
        if (this is ScheduleUiState) {
            publishState(
                    currentState.timestamp,
                    itemStates,
                    medications)
        }
    }

    override fun reloadCareplanFor(careplanId: Long) = with(currentState) {
        if (this is ScheduleUiState) {
            publishState(
                    careplanId,
                    this.days,
                    this.medications)
        }
    }

    fun saveMedicationsActivity() {
        // When itemIds is non-empty, those items are left out of the copied list; otherwise all
        // existing items are copied.
        val itemsList = if (itemIds != null && itemIds.isNotEmpty()) {
            careplan?.items?.filterNot { itemIds.contains(it.id) }
        } else {
            careplan?.items
        }

        // True when every already scheduled item is done, or when there is nothing to check
        val taken = careplan?.items?.let {
            it.filter { item -> itemIds?.contains(item.id) == true }.all(CareplanItem::isDone)
        } ?: true

        val newCareplanItems = itemsList?.map {
            // Cleared ids and date so the copies are stored as new items of the new care plan.
            it.copy(localId = null, careplanId = null, date = 0L)
        } ?: emptyList()

        viewModelScope.launch{
            careplanFactory.create(
                    startDate,
                    dayIndex,
                    currentState.timestamp,
                    saveMedicationIds(selectedMedications),
                    newCareplanItems,
                    careplan,
                    taken
            )?.also { careplan ->
                careplanManager.insertCareplan(careplan)
                // Saving finishes only when the factory returns a care plan; a null result leaves
                // the screen unsaved.
                careplanManager.markSynced(careplan.id)
                finishSaving()
            }
        }
    }

    fun setMedications(medications: List<MedicationRecord>, careplanId: Long) {
        // Exactly one more medication than before is taken to mean one was just added; after the
        // descending sort it is at index 0, the highest id.
        val isAddMed = medications.size - this.medications.size == 1

        this.medications.clear()
        this.medications.addAll(medications.sortedWith(compareByDescending { it.id }))

        // A careplanId matching a medication id preselects that medication.
        if (careplanId > 0) {
            medications.find { it.id == careplanId }?.also {
                selectedMedications.add(it)
            }
        }

        if (isAddMed) {
            selectedMedications.add(this.medications[0])
        } else if (itemIds != null && itemIds.isNotEmpty()) {
            filterItemsByIds(itemIds)?.forEach { (first, second) ->
               medications.find { first == it.id || second == it.name }?.also {
                    selectedMedications.add(it)
                }
                // Baseline for isCareplanChanged; only set on this path, otherwise it stays null
                // and the selection always counts as changed.
                sortedSelection = selectedMedications.sortedWith(compareBy { it.id })
            }
        }

        publishState(currentState.timestamp, currentState.days, toSelectableList())
    }

    override fun onCareplanItemsChanged(careplanItems: List<CareplanItem>) {
        // Publishes with no medications, so isValidState is false and saving is off until
        // setMedications runs again.
        publishState(careplanId, itemStates, emptyList())
    }

    override fun createEmptyState(): WeekSummary {
        return ScheduleUiState(emptyList(), itemStates, now, false)
    }

    class Factory constructor(
        private val application: Application,
        private val careplanId: Long,
        private val itemIds: LongArray?
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            val careplanManager = CareplanManager(application, careplanId)
            val careplanFactory = CareplanFactory()
            val dao = MedicationsDao(application)
            return AddMedicationToScheduleViewModel(application, careplanId, careplanManager, careplanFactory, itemIds, dao) as T
        }
    }
}
