/*
 * Holds one user's timeline as pages of events, loaded through the timeline manager on the IO
 * dispatcher. It exposes them as screen states and one-off navigation events. Every change goes
 * through updateState, which replaces the wrapper in dataState; timelineState then drops the
 * initial null, skips repeated wrappers and turns each into a screen state grouped by day.
 * Loading, paging and hiding start from a copy of the current list, edit it and publish it again.
 * Hiding an event also deletes it from the store that matches its type.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.ProfileDao
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.UserAnnotationsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class TimelineViewModel(
    application: Application,
    private val timelineManager: TimelineManager,
    private val profileDao: ProfileDao,
    private val userAnnotationsDao: UserAnnotationsDao,
    private val userId: Long
) : AndroidViewModel(application) {

    private val timelineMapper = TimelineEventGrouper()
    private val timelineBuilder = TimelineMapper(application, userId)
    private val dataState = MutableStateFlow<TimelineEventWrapper?>(null)
    private val eventChannel = Channel<TimelineNavigation>()
    /**
     * Read from the profile in init; null there becomes 0.
     */
    private var weightUnit = 0

    /**
     * Reads the user's weight unit before the first load, so buildTimelineState shows weights in it.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            weightUnit = profileDao.getProfile(userId).weightUnit ?: 0

            // Runs after the weight unit is read, so the first built state already uses it.
            loadInitialData()
        }
    }

    fun refreshTimeline(fromTimestamp: Long? = null) =
        timelineManager.notifyEventChanged(fromTimestamp, LIMIT)

    val events: Flow<TimelineNavigation> = eventChannel.receiveAsFlow()

    /**
     * Items are rebuilt on every new wrapper, with weightUnit read at that moment.
     */
    val timelineState: Flow<TimelineScreenState> =
        dataState
            .filterNotNull()
            .distinctUntilChanged()
            .map { eventWrapper ->
                buildTimelineState(eventWrapper.timelineItems, eventWrapper.isLoadMoreAvailable)
            }

    /** Asks the server for the page of events older than [lastEventDate]. */
    fun loadMore(lastEventDate: Long) = refreshTimeline(lastEventDate)

    fun openTimelineEvent(timelineEvent: TimelineEvent) {
        val event = when {
            // The type is matched case-insensitively; types other than blood pressure and weight
            // open nothing.
            BLOOD_PRESSURE_TYPE.equals(timelineEvent.type, ignoreCase = true) ->
                TimelineNavigation.BpDetails(userId, timelineEvent.date, true)
            WEIGHT_TYPE.equals(timelineEvent.type, ignoreCase = true) ->
                TimelineNavigation.WeightHistory(userId, timelineEvent.date)
            else -> null
        }
        if (event != null) eventChannel.trySend(event)
    }

    fun hideTimelineEvent(timelineEvent: TimelineEvent) {
        // A snapshot taken before the coroutine starts; nothing happens before the first page has
        // loaded.
        val timelineEvents = currentList() ?: return

        viewModelScope.launch {
            // The stores are changed first, and the local list is republished after that.
            withContext(Dispatchers.IO) {
                removeEvent(timelineEvent)
                deleteEventByType(timelineEvent)
            }

            // An event is found by its date and type, as the list holds one of each.
            val eventIndex = timelineEvents.indexOfFirst { it.date == timelineEvent.date && it.type == timelineEvent.type }

            if (eventIndex > -1) {
                timelineEvents.removeAt(eventIndex)
            }

            // A null flag makes updateState work it out again from the size; 50 items become 49,
            // which turns load-more off.
            updateState(timelineEvents, null)
        }
    }

    fun loadData(lastTimelineDate: Long?, isLoadMoreAvailable: Boolean, visibleItem: Int?) {
        // When the first item is visible while more could load, the current list is published
        // again with load-more off, and nothing is fetched.
        if (isLoadMoreAvailable && visibleItem != null && visibleItem == 0) {
            val timelineEvents = currentList() ?: return
            updateState(timelineEvents, false)
            return
        }

        if (lastTimelineDate == null) {
            // With no date, the first page replaces the whole list.
            loadInitialData()
        } else {
            viewModelScope.launch {
                val timelineEvents = currentList() ?: mutableListOf()
                val newData = loadPagedData(lastTimelineDate)

                timelineEvents.addAll(newData)

                // A full page of 50 keeps load-more on; a page of 12 turns it off.
                updateState(timelineEvents, newData.size >= LIMIT)
            }
        }
    }

    private fun loadInitialData() {
        viewModelScope.launch {
            val data = loadPagedData(currentTimestamp = null)
            updateState(data, null)
        }
    }

    private suspend fun loadPagedData(currentTimestamp: Long?) =
        withContext(Dispatchers.IO) {
            timelineManager.getEventsPage(LIMIT, currentTimestamp)
        }

    /**
     * A mutable copy, so edits leave the published list alone until updateState replaces it.
     */
    private fun currentList() = dataState.value?.timelineItems?.toMutableList()

    private fun updateState(timelineEvents: List<TimelineEvent>, isLoadMoreAvailable: Boolean? = null) {
        // Example: 50 events give true and 49 give false.
        val loadMoreFlag = isLoadMoreAvailable ?: (timelineEvents.size >= LIMIT)
        // Each wrapper carries the time it was built.
        val eventWrapper = TimelineEventWrapper(System.currentTimeMillis(), loadMoreFlag, timelineEvents)
        dataState.value = eventWrapper
    }

    private fun buildTimelineState(items: List<TimelineEvent>, isLoadMoreAvailable: Boolean): TimelineScreenState {
        // Events are grouped by day before the screen state is built.
        val chains = timelineMapper.groupEventsByDay(items)
        return timelineBuilder.buildTimeline(weightUnit, isLoadMoreAvailable, chains)
    }

    private suspend fun deleteEventByType(timelineEvent: TimelineEvent) {
        val dbId = timelineEvent.date
        // The type is lowercased with the root locale, so the constants below must stay lowercase
        // to match.
        when (timelineEvent.type.lowercase(Locale.ROOT)) {
            BLOOD_PRESSURE_TYPE -> deleteBloodPressure(dbId)
            WEIGHT_TYPE -> deleteWeight(dbId)
            ANNOTATIONS_TYPE -> deleteUserAnnotation(dbId)
        }
    }

    private fun removeEvent(timelineEvent: TimelineEvent) {
        timelineManager.deleteEvent(timelineEvent.date)
        // The manager is told the timeline was reset after the event is removed.
        timelineManager.notifyTimelineReset()
    }

    private suspend fun deleteUserAnnotation(annotationId: Long) {
        userAnnotationsDao.deleteUserAnnotation(userId, annotationId)
        // The annotation sync starts after the row is deleted.
        UserAnnotationsCache.startAnnotationsSync(getApplication(), userId)
    }

    private fun deleteBloodPressure(bpId: Long) {
        // The record is marked first, and then deleteUnsynced is called for the user.
        MeasurementHelper.BloodPressure.markForDeletion(getApplication(), userId, bpId)
        MeasurementHelper.BloodPressure.deleteUnsynced(getApplication(), userId)
    }

    private fun deleteWeight(weightId: Long) {
        MeasurementHelper.Weight.markForDeletion(getApplication(), userId, weightId)
        MeasurementHelper.Weight.deleteUnsynced(getApplication(), userId)
    }

    class TimelineViewModelFactory(
        private val application: Application,
        private val userId: Long
    ) : ViewModelProvider.AndroidViewModelFactory(application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each call builds a new manager and new DAOs for the given user.
            val timelineProvider = TimelineManager(application, userId)
            val profileDao = ProfileDao(application)
            val userAnnotationsDao = UserAnnotationsDao(application)
            return TimelineViewModel(application, timelineProvider, profileDao, userAnnotationsDao, userId) as T
        }
    }

    companion object {
        /**
         * The page size, and the smallest size at which more is assumed to be loadable.
         */
        private const val LIMIT = 50
        private const val BLOOD_PRESSURE_TYPE = "bp"
        private const val WEIGHT_TYPE = "weight"
        private const val ANNOTATIONS_TYPE = "user_annotation"
    }
}
