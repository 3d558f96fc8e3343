/*
 * Base Android view model for a screen that puts careplan items on a weekly schedule, holding a
 * weekday bit mask and a time for its subclasses. On construction it loads the stored careplan, or
 * creates one for userId, inside viewModelScope. If ids were passed in, it then copies time and
 * frequency from the first matching item and calls onItemsLoaded. UI state is a MutableStateFlow
 * seeded by the subclass's createState and exposed read-only as state. setDayFlag and setTime only
 * compute values and pass them to the onDaysChanged and onTimeChanged hooks.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

abstract class AbstractAddToScheduleViewModel(
    application: Application,
    protected val userId: Long,
    protected val careplanManager: CareplanManager,
    protected val careplanFactory: CareplanFactory,
    protected val selectedIds: LongArray?
) : AndroidViewModel(application) {

    // 127 selects all days, the others are single-day bit flags
    private val dayMasks: List<Int> = listOf(127, 1, 2, 4, 8, 16, 32, 64)
    /**
     * Built on the first read of stateFlow, so createState runs then and not while this base
     * constructor runs.
     */
    private val uiStateLazy = lazy {
        MutableStateFlow(createState())
    }

    protected var careplan: Careplan? = null

    /**
     * Rebuilt on every read from the current mask, giving eight entries with the all-days entry
     * first.
     */
    protected val dayItems: List<CareplanItemState>
        get() = buildDayItems(selectedDaysMask, dayMasks)

    protected var selectedDays: Int? = null
        private set
    protected var cachedTime: Long? = null
        private set

    /**
     * Starts with all seven day bits set, so every day is selected until setDayFlag clears one.
     */
    protected var selectedDaysMask = 127
        private set

    protected val timeMillis: Long
        get() = timeInMillis

    /**
     * Starts from a calendar one minute ahead, adds currentMillis as milliseconds, and reduces the
     * result through TimeOfDay.dayTime.
     */
    private var timeInMillis: Long = Calendar.getInstance().let { calendar ->
        calendar.add(Calendar.MINUTE, 1)
        calendar.add(Calendar.MILLISECOND, TimeUtils.currentMillis().toInt())
        TimeOfDay.dayTime(calendar.timeInMillis)
    }

    protected val scheduledTime: Long
        get() = timeInMillis

    protected val currentState: WeekSummary
        get() = stateFlow.value

    protected val stateFlow: MutableStateFlow<WeekSummary>
        get() = uiStateLazy.value

    val state: StateFlow<WeekSummary>
        get() = stateFlow.asStateFlow()

    val items = mutableListOf<MeasurementType>()

    /**
     * Loads the stored careplan or creates one for userId; preselected ids are applied only
     * once a careplan exists.
     */
    init {
        viewModelScope.launch {
            // careplan stays null until this coroutine sets it, and applySelection filters
            // careplan's items, so the selection is applied only after this line.
            careplan = careplanManager.loadCareplan()
                ?: careplanFactory.createCareplan(userId)

            if (selectedIds?.isNotEmpty() == true) {
                applySelection(selectedIds)
            }
        }
    }

    protected abstract fun createState(): WeekSummary

    protected abstract fun onDaysChanged()

    protected abstract fun onTimeChanged(timeMillis: Long)

    protected abstract fun onItemsLoaded(items: List<CareplanItem>)

    protected fun persist() {
        careplanManager.scheduleAlarms()
    }

    fun setDayFlag(isSelected: Boolean, dayFlag: Int) {
        // Example: clearing flag 4 on mask 127 gives 127 and the inverse of 4, which is 123, while
        // setting 4 again gives 127.
        selectedDaysMask = if (isSelected) {
            selectedDaysMask or dayFlag
        } else {
            selectedDaysMask and dayFlag.inv()
        }
        onDaysChanged()
    }

    fun setTime(hour: Int, minute: Int) {
        val currentTime = TimeUtils.currentMillis()
        // The current millis are added to the millis-of-day for hour and minute, and the sum goes
        // only to onTimeChanged, so timeInMillis is left unchanged here.
        val millisOfDay = TimeOfDay.toMillisOfDay(hour, minute) + currentTime
        onTimeChanged(millisOfDay)
    }

    /**
     * A mask counts as selected only when all of its bits are in selectedMask, so with 123 the 127
     * entry and the 4 entry are false and the 1 entry is true.
     */
    private fun buildDayItems(selectedMask: Int, maskValues: List<Int>): List<CareplanItemState> =
        maskValues.map { day ->
            CareplanItemState(day, (selectedMask and day) == day)
        }

    /**
     * Items with a null _id never match, and only the first match supplies the time and the day
     * mask. cachedTime and selectedDays keep those loaded values.
     */
    private fun applySelection(selectedIds: LongArray) {
        val items = careplan?.careplanItems
            ?.filter { it._id?.let(selectedIds::contains) == true }

        if (items == null || items.isEmpty()) return

        val firstItem = items.first()
        timeInMillis = firstItem.time
        selectedDaysMask = firstItem.frequency

        cachedTime = timeInMillis
        selectedDays = selectedDaysMask

        onItemsLoaded(items)
    }

    companion object {
        /**
         * Covers every millisecond of one day, since 24 × 60 × 60 × 1000 is 86400000.
         */
        val dayRange = 0..86399999
    }
}
