/*
 * Runs the screen that adds measurement reminders to a care plan schedule. It keeps the chosen
 * measurement types, the day items and a timestamp, and publishes a new CareplanScheduleState on
 * stateFlow after each change, with canSave recomputed from a time-window check and a check
 * against what onItemsLoaded recorded. saveMeasurementActivity builds a new careplan from that
 * state and the carried-over items, inserts it, ends the other careplans and then calls persist.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Locale

class AddMeasurementToScheduleViewModel(
        application: Application,
        userId: Long,
        careplanManager: CareplanManager,
        careplanFactory: CareplanFactory,
        itemIds: LongArray?) : AbstractAddToScheduleViewModel(
        application,
        userId,
        careplanManager,
        careplanFactory,
        itemIds) {

    /**
     * Fixed order of the four selectable types; buildReminderSelections emits one row per entry,
     * in this order.
     */
    private val allReminderTypes = listOf(
            MeasurementType.BloodPressureType,
            MeasurementType.WeightType,
            MeasurementType.Spo2Type,
            MeasurementType.TemperatureType
    )
    /**
     * Key-sorted snapshot of the types loaded from existing items, which hasChanges compares
     * against; stays null until onItemsLoaded runs.
     */
    private var sortedReminderTypes: List<MeasurementType>? = null

    private val itemIds: LongArray? = itemIds
    /**
     * Backed by the base class's items list, so adding or removing here changes that shared list.
     */
    private val selectedReminderTypes: MutableList<MeasurementType>
        get() = items

    private fun canSaveCareplan(timeStamp: Long, items: List<CareplanItemState>, reminderTypes: List<ReminderTypeSelection>): Boolean {
        return isTimeWindowValid(timeStamp, items, reminderTypes) && hasChanges(timeStamp)
    }

    private fun buildReminderSelections(): List<ReminderTypeSelection> {
        return mutableListOf<ReminderTypeSelection>().apply {
            allReminderTypes.forEach { reminderTypeItem ->
                add(ReminderTypeSelection(reminderTypeItem, selectedReminderTypes.indexOf(reminderTypeItem) > -1))
            }
        }
    }

    /**
     * Reports no change only for an equal non-null cachedTime, matching days and an equal type
     * list. Example: cachedTime 500, timestamp 500, equal days and both lists [A, B] give false,
     * while timestamp 600 gives true.
     */
    private fun hasChanges(timeStamp: Long): Boolean {
        return if (cachedTime != null && timeStamp == cachedTime) {
            !(selectedDays != null
                    && selectedDays!! == selectedDaysMask
                    && sortedReminderTypes == selectedReminderTypes)
        } else true
    }

    /**
     * The bound check is inclusive: with first 100 and last 200, stamps 100 and 200 pass and 201
     * fails. Boolean and does not short-circuit, so all three checks always run.
     */
    private fun isTimeWindowValid(timeStamp: Long, items: List<CareplanItemState>, reminderTypes: List<ReminderTypeSelection>): Boolean {
        val timeStartEnd = dayRange
        return (timeStamp > timeStartEnd.last || timeStamp < timeStartEnd.first)
                .not()
                .and(items.any { it.isChecked })
                .and(reminderTypes.any { it.isSelected })
    }

    private fun postState(timeStamp: Long, items: List<CareplanItemState>, reminderTypes: List<ReminderTypeSelection>) {
        val canSave = canSaveCareplan(
                timeStamp = timeStamp,
                items = items,
                reminderTypes = reminderTypes)
        stateFlow.value = CareplanScheduleState(reminderTypes, items, timeStamp, canSave)
    }

    /**
     * Keeps the timestamp and reminder types and swaps in dayItems; does nothing unless the
     * current state is a CareplanScheduleState.
     */
    override fun onDaysChanged() = when (val currentState = currentState) {
        is CareplanScheduleState -> postState(
                timeStamp = this.currentState.timestamp,
                items = dayItems,
                reminderTypes = currentState.reminderTypes)
        else -> {
        }
    }

    override fun onTimeChanged(withTimestamp: Long) = when (val currentState = currentState) {
        is CareplanScheduleState -> postState(
                timeStamp = withTimestamp,
                items = currentState.items,
                reminderTypes = currentState.reminderTypes)
        else -> {
        }
    }

    override fun createState(): CareplanScheduleState {
        val reminderTypes = buildReminderSelections()
        val items = dayItems
        val timeStamp = timeMillis
        val canSave = canSaveCareplan(
                timeStamp = timeStamp,
                items = items,
                reminderTypes = reminderTypes)
        return CareplanScheduleState(reminderTypes, items, timeStamp, canSave)
    }

    /**
     * Example: careplan items 1, 2 and 3 with itemIds [2] carry over 1 and 3, and item 2's
     * remoteId decides isSynced. A null or empty itemIds carries over every item with isSynced
     * true.
     */
    fun saveMeasurementActivity() {
        // Items being edited are left out of the new careplan
        val allItems = if (itemIds != null && itemIds.isNotEmpty()) {
            careplan?.careplanItems?.filter { it._id?.let(itemIds::contains) != true }
        } else {
            careplan?.careplanItems
        }
        val editedItems = careplan?.careplanItems?.filter { itemIds != null && it._id?.let(itemIds::contains) == true }
        val allSynced = editedItems == null || editedItems.isEmpty() || editedItems.all { it.remoteId != null }
        // Carried-over items are copied with remoteId and carePlanLocalId null and carePlanId 0; a
        // null result from create saves nothing.
        careplanFactory.create(
                userId = userId,
                days = selectedDaysMask,
                timeStamp = currentState.timestamp,
                lastVersion = careplan,
                items = allItems?.map { it.copy(remoteId = null, carePlanLocalId = null, carePlanId = 0L) } ?: emptyList(),
                activities = selectedReminderTypes,
                isSynced = allSynced
        )?.let { v1Careplan ->
            viewModelScope.launch {
                careplanManager.insertCareplan(v1Careplan)
                // The other careplans are ended right after insert; persist runs only after both
                // calls finish.
                careplanManager.endOtherCareplans(v1Careplan._id!!)
                persist()
            }
        }
    }

    /**
     * Adds only when absent and removes only when present, so a repeated call with the same flag
     * changes nothing.
     */
    fun toggleReminderType(selected: Boolean, reminderTypeItem: MeasurementType) {
        val index = selectedReminderTypes.indexOf(reminderTypeItem)
        if (selected && index == -1) {
            selectedReminderTypes.add(reminderTypeItem)
        } else if (!selected && index > -1) {
            selectedReminderTypes.removeAt(index)
        }
        with(selectedReminderTypes) {
            // Key order matches sortedReminderTypes, so reselecting the original set lets
            // hasChanges see no type change.
            if (size > 1) sortWith(ReminderTypeSortComparator())
        }
        postState(currentState.timestamp, currentState.days, buildReminderSelections())
    }

    /**
     * Subtypes are lowercased and mapped through fromKey, and null or unknown ones are dropped.
     * The sorted list becomes the snapshot, then its elements are added to the selection.
     */
    override fun onItemsLoaded(items: List<CareplanItem>) {
        selectedReminderTypes.addAll(
                items.mapNotNull { MeasurementType.fromKey(it.subType?.lowercase(Locale.ROOT)) }
                        .sortedWith(ReminderTypeKeyComparator())
                        .apply { sortedReminderTypes = this })
    }

    class ReminderTypeKeyComparator : Comparator<MeasurementType> {
        override fun compare(o1: MeasurementType, o2: MeasurementType) =
                compareValues(o1.key, o2.key)
    }

    class ReminderTypeSortComparator : Comparator<MeasurementType> {
        override fun compare(o1: MeasurementType, o2: MeasurementType) =
                compareValues(o1.key, o2.key)
    }

    class CareplanScheduleViewModelFactory(
            private val application: Application,
            private val userId: Long,
            private val itemIds: LongArray?)
        : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * modelClass is not checked, and the result is cast to T unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                AddMeasurementToScheduleViewModel(
                        application = application,
                        userId = userId,
                        careplanManager = CareplanManager(application, userId),
                        careplanFactory = CareplanFactory(),
                        itemIds = itemIds) as T
    }
}
