/*
 * Backs a paged list of one user's weight measurements: it reads pages from the weight store on
 * the IO dispatcher, maps each row into a list item using the profile and unit type, and publishes
 * the items with an optional scroll target through one state flow. Every change, whether paging,
 * refresh, note edit or deletion, replaces the whole state with a new list. loadInitialData should
 * run before any paging, because it loads the profile that the mapping reads before it fetches the
 * first page or the page around a start timestamp. Deleting or unclaiming a measurement removes
 * its row, then removes the matching note, timeline event, health data entry and daily activity
 * progress.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ClaimMeasurementDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.dashboard.weight.mappers.WeightHistoryMapper
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeightHistoryListViewModel(
    application: Application,
    private val dailyActivityHelper: DailyActivityCompletionHelper,
    private val photoManager: PhotoRepository,
    private val weightHistoryMapper: WeightHistoryMapper,
    private val userAnnotationsDao: UserAnnotationsDao,
    private val timelineManager: TimelineManager,
    private val weightDao: WeightDao,
    private val userId: Long,
    private val pageSize: Int,
    private val unitType: Int,
    private val useCache: Boolean,
    private val dailyActivityEnabled: Boolean,
    private val startTimestamp: Long?,
) : AndroidViewModel(application) {

    /**
     * Starts with no items and no scroll target; publishState is the only writer, and it always
     * replaces the value rather than mutating the list inside it.
     */
    private val uiState = MutableStateFlow(WeightHistoryState(emptyList(), null))

    /**
     * Filled by loadProfile; it stays null when useCache is set, so toListItems then falls back to
     * height unit 0 and null height, birth date and gender.
     */
    private var profile: Profile? = null

    init {
        // With the cache in use, a sync is started as soon as the view model is created.
        if (useCache) {
            requestSync()
        }
    }

    /**
     * scrollToPosition defaults to null, so note edits and deletions republish the list without
     * moving it.
     */
    private fun publishState(items: List<WeightListItem>, scrollToPosition: Int? = null) {
        val newState = WeightHistoryState(
            items = items,
            scrollToPosition = scrollToPosition,
        )
        uiState.value = newState
    }

    private fun getCurrentItems() = uiState.value.items

    fun refreshData() {
        viewModelScope.launch {
            loadDataFor(null)
        }
    }

    /**
     * A null timestamp reloads from the newest page and scrolls to the top; otherwise the list is
     * rebuilt around that item so it can be scrolled to.
     */
    private suspend fun loadDataFor(timestamp: Long?) {
        if (timestamp == null) {
            loadData(timestamp = null, scrollToPosition = 0)
        } else {
            loadDataForItemTimestamp(timestamp)
        }
    }

    fun loadInitialData() {
        viewModelScope.launch {
            loadProfile()
            loadDataFor(startTimestamp)
        }
    }

    fun loadMoreData() {
        // The timestamp is read before launching, so it is the paging cursor for the list as it is
        // now; on an empty list it is null, and loadData then loads the first page instead of
        // appending.
        val lastTimestamp = getCurrentItems().lastOrNull()?.measureDate
        viewModelScope.launch {
            loadData(lastTimestamp, null)
        }
    }

    private suspend fun loadData(timestamp: Long?, scrollToPosition: Int?) {
        val weightMeasurements = loadPage(timestamp = timestamp)
        val newList = getCurrentItems().toMutableList().apply {
            // Only a load from the start (null cursor) discards the current items; a cursor load
            // appends the next page after them.
            if (timestamp == null) clear()
            addAll(weightMeasurements)
        }
        publishState(newList, scrollToPosition)
    }

    private suspend fun loadDataForItemTimestamp(itemTimestamp: Long) {
        val weightMeasurementsWithAnnotations = mutableListOf<WeightMeasurementWithAnnotation>()
        // Fetches the rows from the target item forward; their count decides how much of a normal
        // page is still needed.
        val prePageTimestamp = withContext(Dispatchers.IO) {
            weightDao.getMeasurementsPageAfterTimestamp(userId = userId, itemTimestamp = itemTimestamp).filterNotNull()
        }
        val lastTimestamp = prePageTimestamp.lastOrNull()?.weightMeasurement?.measureDate?.time
        // The remainder past whole pages, for example 45 rows gives 45 mod 30 = 15, so the next
        // query asks for 30 - 15 = 15 more and the list holds 60 rows, two full pages; 30 rows
        // gives 0, so a full 30 more are fetched.
        val weightMeasurementsPage = prePageTimestamp.size.mod(PAGE_SIZE)
        weightMeasurementsWithAnnotations.addAll(prePageTimestamp)
        // Fill the rest of the page so the list ends on a whole page
        val mainPage = withContext(Dispatchers.IO) {
            weightDao.getMeasurementsPage(
                userId = userId,
                limit = PAGE_SIZE - weightMeasurementsPage,
                oldestItemTime = lastTimestamp
            ).filterNotNull()
        }
        weightMeasurementsWithAnnotations.addAll(mainPage)
        val mappedWeightMeasurements = weightMeasurementsWithAnnotations.toListItems()
        // The scroll target is the first item whose date is not later than the requested
        // timestamp, i.e. the requested item or the nearest one after it in the list.
        val timestampIndex = mappedWeightMeasurements.indexOfFirst { it.measureDate <= itemTimestamp }
        publishState(mappedWeightMeasurements, timestampIndex)
    }

    private suspend fun loadProfile() {
        // The profile is only read when the cache is not in use; the read runs on the IO
        // dispatcher.
        profile = if (useCache) null else withContext(Dispatchers.IO) {
            ProfileProvider.getProfile(getApplication(), userId)
        }
    }

    private suspend fun loadPage(timestamp: Long?, pageSize: Int = PAGE_SIZE): List<WeightListItem> = withContext(Dispatchers.IO) {
        // Null rows from the store are dropped before mapping, so a page can hold fewer items than
        // were asked for.
        val measurementsWithNotes = weightDao.getMeasurementsPage(userId, pageSize, timestamp).filterNotNull()
        measurementsWithNotes.toListItems()
    }

    private fun List<WeightMeasurementWithAnnotation>.toListItems(): List<WeightListItem> {
        // One mapper input is built per call and shared by every row of the page, so all rows use
        // the same profile and unit.
        val weightHistoryData = WeightHistoryMapperData(
            heightUnit = profile?.heightUnit ?: 0,
            weightUnit = unitType,
            height = profile?.height,
            dob = profile?.birthDate,
            gender = profile?.gender,
        )
        return map { weightHistoryMapper.map(it, weightHistoryData) }
    }

    fun requestSync() {
        WeightMeasurementsProvider.syncWeightMeasurements(getApplication<Application>().applicationContext, userId)
    }

    fun unclaimWeightMeasurement(index: Int, timestamp: Long) {
        val application = getApplication<Application>()
        viewModelScope.launch(Dispatchers.IO) {
            // The list row is removed only after the unclaim succeeds; index must be inside the
            // current list for removeAt.
            val success = WeightMeasurementsProvider.unclaim(application, userId, timestamp)
            if (success) {
                val newList = getCurrentItems().toMutableList().apply { removeAt(index) }
                publishState(newList)
                // The follow-up clean-ups run in this order on the IO coroutine: note, daily
                // activity, timeline event, then the health data entry under the current user id.
                userAnnotationsDao.deleteUserAnnotation(userId, timestamp)
                updateDailyActivities(measurementTime = timestamp)
                timelineManager.deleteEvent(timestamp)
                ShealthDataHelper.WeightMeasurements.deleteWeightMeasurement(
                    application,
                    MvpApplication.getCurrentUserId(application),
                    timestamp
                )
            }
        }
    }

    fun updateNote(updateNoteResult: UpdateNoteResult) {
        val newText = updateNoteResult.note
        val newPhotoUri = updateNoteResult.photoUri
        val timestamp = updateNoteResult.noteTimestamp
        val position = updateNoteResult.positionInAdapter
        // An out-of-range position leaves the state unchanged; otherwise only the note's
        // timestamp, text and photo are replaced and the rest of the item is kept.
        val currentItem = getCurrentItems().getOrNull(position) ?: return
        val newList = getCurrentItems().toMutableList()
        newList[position] = currentItem.copy(
            userAnnotationItem = currentItem.userAnnotationItem.copy(timestamp = timestamp, text = newText, photoUri = newPhotoUri)
        )
        publishState(newList)
    }

    fun deleteNote(menuItemPosition: Int, timestamp: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The row's note is cleared, and the photo, timeline event and annotation sync are
            // handled, only when the stored annotation was actually deleted.
            val success = userAnnotationsDao.deleteUserAnnotation(userId, timestamp)
            if (success) {
                clearItemAt(menuItemPosition)
                photoManager.deletePhoto(timestamp)
                deleteFromTimeline(timestamp)

                UserAnnotationsCache.startAnnotationsSync(getApplication(), userId)
            }
        }
    }

    private fun deleteFromTimeline(timestamp: Long) {
        // The timeline is told to reset after the event is removed, so it reloads without it.
        timelineManager.deleteEvent(timestamp)
        timelineManager.notifyTimelineReset()
    }

    private fun clearItemAt(menuItemPosition: Int) {
        // A position outside the list, such as -1, returns without publishing; otherwise text and
        // photo are set to null while the annotation's other fields stay.
        val currentItem = getCurrentItems().getOrNull(menuItemPosition) ?: return
        val newList = getCurrentItems().toMutableList()
        val userAnnotationItem = currentItem.userAnnotationItem.copy(text = null, photoUri = null)
        newList[menuItemPosition] = currentItem.copy(userAnnotationItem = userAnnotationItem)
        publishState(newList)
    }

    fun deleteWeightMeasurement(menuItemPosition: Int, timestamp: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteWeightLocal(menuItemPosition, timestamp)
        }
    }

    private fun deleteWeightLocal(menuItemPosition: Int, timestamp: Long) {
        val application = getApplication<Application>()

        // The row is removed from the UI first, before any stored data is touched;
        // menuItemPosition must be a valid index.
        val newList = getCurrentItems().toMutableList().apply { removeAt(menuItemPosition) }
        publishState(newList)

        // Marks the claim's sync status by time, then removes the timeline event and the stored
        // measurement.
        ClaimMeasurementDao.updateSyncStatusByTime(application, userId, timestamp)
        timelineManager.deleteEvent(timestamp)
        WeightMeasurementsProvider.deleteMeasurement(application, userId, timestamp)

        // The measurement's row was removed above, so its stored note and photo go without
        // clearing any row's note (-1 is no position).
        deleteNote(-1, timestamp)
        deleteFromTimeline(timestamp)

        ShealthDataHelper.WeightMeasurements.deleteWeightMeasurement(
            application,
            MvpApplication.getCurrentUserId(application),
            timestamp
        )

        // Update the daily activity goals
        updateDailyActivities(measurementTime = timestamp)
    }

    /**
     * Updates the daily activity goals on a background thread.
     *
     * @param measurementTime The measurement time in milliseconds since the Unix epoch.
     */
    private fun updateDailyActivities(measurementTime: Long) {
        // Nothing is recorded when daily activities are disabled; otherwise the helper is handed
        // the IO dispatcher to do its work on.
        if (dailyActivityEnabled) {
            viewModelScope.launch {
                dailyActivityHelper.updateActivity(Dispatchers.IO, measurementTime, WEIGHT_DATA_TYPE_SERVER)
            }
        }
    }

    /** The ids of the user's weight rows, anew whenever they change (a measurement stored, synced or removed). */
    fun getIdsLiveData(): LiveData<List<Int>> {
        // A null measurement list maps to no ids, and distinctUntilChanged holds back an update
        // whose id list equals the previous one.
        return WeightMeasurementsLiveData(viewModelScope, getApplication(), userId)
            .map { measurements -> measurements.orEmpty().map { it._id.toInt() } }
            .distinctUntilChanged()
    }

    /**
     * Exposes a read-only view so only this class can publish new states.
     */
    fun getUiStateFlow(): Flow<WeightHistoryState> = uiState.asStateFlow()

    class Factory(
        private val application: Application,
        private val userId: Long,
        private val pageSize: Int,
        private val unitType: Int,
        private val useCache: Boolean,
        private val dailyActivityEnabled: Boolean,
        private val startTimestamp: Long?,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        // Builds each collaborator from the application and the user id; the result is cast to T
        // without looking at modelClass, so this factory only yields this view model.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val weightHistoryMapper = WeightHistoryMapper(application)
            val userAnnotationsDao = UserAnnotationsDao(application)
            val photoManager = PhotoManagerImpl(application)
            val weightDao = WeightDao(application)
            val dailyActivityHelper = DailyActivityCompletionHelper(application, userId)
            val timelineManager = TimelineManager(application, userId)

            return WeightHistoryListViewModel(
                application = application,
                dailyActivityHelper = dailyActivityHelper,
                photoManager = photoManager,
                weightHistoryMapper = weightHistoryMapper,
                userAnnotationsDao = userAnnotationsDao,
                timelineManager = timelineManager,
                weightDao = weightDao,
                userId = userId,
                pageSize = pageSize,
                unitType = unitType,
                useCache = useCache,
                dailyActivityEnabled = dailyActivityEnabled,
                startTimestamp = startTimestamp,
            ) as T
        }
    }

    companion object {
        /**
         * The data type name passed with each daily activity update.
         */
        private const val WEIGHT_DATA_TYPE_SERVER = "WEIGHT"
        /**
         * Rows per page, used by loadPage and by the page filling around a start timestamp.
         */
        private const val PAGE_SIZE = 30
    }
}
