/*
 * Keeps the blood-pressure history list for one profile and measurement tag as a StateFlow of
 * rows. Pages of up to 30 measurements are read from MeasurementHelper on the IO dispatcher.
 * BPHistoryItemsMapper turns them into rows, which are appended to the list, and the last row's
 * date is the cursor for the next page. Edits and deletions first swap in a new in-memory list so
 * the screen changes at once, then do the storage work.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.GoogleFitDao
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl
import com.ixtatia.android.mvp.common.injection.GoogleFitModule
import com.ixtatia.android.mvp.common.injection.GoogleFitModule_ProvideHistoryClientFactory
import com.ixtatia.android.mvp.common.injection.GoogleFitModule_ProvideRecordingsClientFactory
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.bp.history.mapper.BPHistoryItemsMapper
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BPMeasurementsHistoryListViewModel(
    application: Application,
    private val dailyActivityHelper: DailyActivityCompletionHelper,
    private val googleFitRepository: GoogleFitRepository,
    private val userAnnotationsDao: UserAnnotationsDao,
    private val photoManager: PhotoRepository,
    private val samsungHealthProvider: SamsungHealthProvider,
    private val timelineManager: TimelineManager,
    private val profileId: Long,
    private val thirdPartySyncEnabled: Boolean,
    private val measurementTag : Int
) : AndroidViewModel(application) {

    private val historyItemsMapper = BPHistoryItemsMapper(application)

    /**
     * Starts empty, and every change goes through setItems. Because ItemsState is a data class,
     * the StateFlow does not emit when the new list equals the current one.
     */
    private val itemsState = MutableStateFlow(ItemsState(items = listOf()))

    /**
     * Google Fit is called with a blocking get on the IO thread. A Google Fit failure is only
     * logged, so the caller still goes on to the timeline and daily activity steps.
     */
    private suspend fun deleteMeasurementFromThirdParties(measurementId: Long) = withContext(Dispatchers.IO) {
        MeasurementHelper.BloodPressure.deleteMeasurement(getApplication(), profileId, measurementId)
        ShealthDataHelper.BpMeasurements.deleteMeasurement(getApplication(), samsungHealthProvider, measurementId)

        try {
            val result = googleFitRepository.deleteMeasurement(getApplication(), measurementId, profileId).blockingGet()
            Logger.debug("Deleted BP measurement from google fit with result: $result")
        } catch (exception: Exception) {
            Logger.e(exception, "Failed to delete measurement from google fit")
        }
    }

    /**
     * Does nothing unless thirdPartySyncEnabled is set; otherwise it hands the IO dispatcher, the
     * measurement id and "BP" to the helper.
     */
    private suspend fun removeDailyActivityEntry(measurementId: Long) {
        if (!thirdPartySyncEnabled) return

        dailyActivityHelper.updateActivity(Dispatchers.IO, measurementId, "BP")
    }

    /**
     * The photo is removed only when the DAO reports that an annotation was deleted; a false
     * result leaves any photo in place.
     */
    private suspend fun deleteNote(measurementId: Long) = withContext(Dispatchers.IO) {

        val result = userAnnotationsDao.deleteUserAnnotation(profileId, measurementId)
        if (result) photoManager.deletePhoto(measurementId)
    }

    /**
     * A null date asks for the first page; measurementTag is passed through as a filter.
     */
    private suspend fun loadPage(date: Long?): List<BPHistoryListItem> = withContext(Dispatchers.IO) {
        val measurements = MeasurementHelper.BloodPressure.getMeasurementsPage(getApplication(), profileId, 30, date, measurementTag)
        historyItemsMapper.mapToItems(measurements)
    }

    private fun setItems(items: List<BPHistoryListItem>) {
        itemsState.value = ItemsState(items = items)
    }

    fun getItemsState(): StateFlow<ItemsState> = itemsState

    fun clearCachedMeasurements() {
        MeasurementHelper.BloodPressure.clearMeasurements(getApplication(), profileId)
    }

    /**
     * Takes note, photo URI, time and position from the result and ignores its first two
     * components. A position outside the list changes nothing, and only the in-memory row is
     * updated.
     */
    fun updateMeasurement(updateResult: UpdateNoteResult) {
        val (_, _, note, photoUri, time, position) = updateResult
        val oldItems = itemsState.value.items.toMutableList()

        oldItems.getOrNull(position)?.let { item ->
            val userAnnotation = item.userAnnotation.copy(recordingTime = time, note = note, photoUri = photoUri)

            oldItems[position] = item.copy(userAnnotation = userAnnotation)
            setItems(oldItems)
        }
    }

    /**
     * position must index the current list; removeAt throws otherwise, and then none of the
     * deletions run. The row is dropped before the storage calls, so the list updates without
     * waiting for them.
     */
    fun deleteMeasurement(position: Int, measurementId: Long) {
        viewModelScope.launch {
            val oldItems = itemsState.value.items.toMutableList()
            oldItems.removeAt(position)
            setItems(oldItems)

            MeasurementHelper.BloodPressure.deleteMeasurement(getApplication(), profileId, measurementId)
            deleteMeasurementFromThirdParties(measurementId)
            timelineManager.deleteEvent(measurementId)
            removeDailyActivityEntry(measurementId)
        }
    }

    /**
     * Publishes the list even when position is out of range, then deletes the stored annotation
     * through the private deleteNote.
     */
    fun deleteNote(position: Int, measurementId: Long) {
        viewModelScope.launch {
            val oldItems = itemsState.value.items.toMutableList()
            var item = oldItems.getOrNull(position)

            item?.let {
                val userAnnotation = it.userAnnotation.copy(note = null, photoUri = null)
                item = it.copy(userAnnotation = userAnnotation)
                oldItems[position] = item!!
            }
            setItems(oldItems)

            deleteNote(measurementId)
        }
    }

    /**
     * The cursor is read before launching. With an empty list it is null, so the first page loads,
     * and the check still passes because the last date is still null. With 30 rows whose last date
     * is t, the page for t is appended only if the last row still has date t.
     */
    fun loadData() {
        val oldItems = itemsState.value.items.toMutableList()
        val oldDate = oldItems.lastOrNull()?.date?.time

        viewModelScope.launch {
            val newItems = loadPage(oldDate)
            // State is read again after loading so that rows changed while the page was fetched
            // are kept, and the new page is appended to them; a page whose cursor is no longer the
            // list's last row (a reload replaced the list meanwhile) is dropped.
            val items = itemsState.value.items.toMutableList()
            if (items.lastOrNull()?.date?.time != oldDate) return@launch
            items.addAll(newItems)
            setItems(items)
        }
    }

    /**
     * A loadData still in flight discards its page if this reload leaves a different last date.
     */
    fun reloadData() {
        viewModelScope.launch {
            val oldItems = loadPage(null)
            setItems(oldItems)
        }
    }

    /** The list's rows, newest first. */
    data class ItemsState(val items: List<BPHistoryListItem>)

    companion object

    class Factory(
        private val application: Application,
        private val profileId: Long,
        private val thirdPartySyncEnabled: Boolean,
        private val measurementTag: Int) :
            ViewModelProvider.AndroidViewModelFactory(application) {

        /**
         * Each call builds new collaborators for the profile; modelClass is not inspected, and the
         * result is cast to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val annotationsDao = UserAnnotationsDao(application)
            val photoManager = PhotoManagerImpl(application)
            val shealthProvider = MvpApplication.get(application)
            val dao = GoogleFitDao(application)
            val stepsRepository = GoogleFitStepsRepository(dao, application)
            val module = GoogleFitModule()

            val googleFitRepository = GoogleFitRepositoryImpl(
                GoogleFitModule_ProvideHistoryClientFactory.provideHistoryClient(module, application),
                GoogleFitModule_ProvideRecordingsClientFactory.provideRecordingsClient(module, application),
                stepsRepository
            )
            val completionHelper = DailyActivityCompletionHelper(application, profileId)
            val timelineManager = TimelineManager(application, profileId)

            return BPMeasurementsHistoryListViewModel(
                application,
                completionHelper,
                googleFitRepository,
                annotationsDao,
                photoManager,
                shealthProvider,
                timelineManager,
                profileId,
                thirdPartySyncEnabled,
                measurementTag
            ) as T
        }
    }
}
