/*
 * Backs a saturation history list. It reads a user's measurements from SaturationDao, groups
 * readings with equal saturation taken on the same day, and exposes the groups as LiveData. Two
 * state flows feed the list: groupsState, reloaded from the database, and deletedGroupsState,
 * holding groups removed in this session. These are combined so a deleted group vanishes at once,
 * before any reload. Deleting also updates stored rows, updates daily activities when sync is
 * enabled and queues an export. Construction queues an import and the first load.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.utils.Utils
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.SaturationImportWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Date

class SaturationHistoryListViewModel(
    application: Application,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper,
    private val saturationDao: SaturationDao,
    private val userId: Long,
    private val syncEnabled: Boolean
) : AndroidViewModel(application) {

    /**
     * Builds the view model with a fresh DailyActivityCompletionHelper and SaturationDao for the
     * given user. The requested class is not checked, so the cast succeeds only when this view
     * model is asked for.
     */
    class SaturationViewModelFactory(
        private val application: Application,
        private val userId: Long,
        private val syncEnabled: Boolean
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dailyActivityHelper = DailyActivityCompletionHelper(application, userId)
            val saturationDao = SaturationDao(application)

            return SaturationHistoryListViewModel(
                application = application,
                dailyActivityCompletionHelper = dailyActivityHelper,
                saturationDao = saturationDao,
                userId = userId,
                syncEnabled = syncEnabled
            ) as T
        }
    }

    /**
     * Holds the list position the UI last selected. It is published through a view that drops
     * repeated equal values.
     */
    private val selectedPosition = MutableLiveData<Int>()

    private val deletedGroupsState = MutableStateFlow<List<MeasurementGroup>>(emptyList())
    private val groupsState = MutableStateFlow<List<MeasurementGroup>>(emptyList())

    /**
     * The list shown is groupsState minus every group in deletedGroupsState. Removal uses
     * equality, so a deleted group stays hidden even after refreshData emits it again.
     */
    private val flow = combine(
        groupsState,
        deletedGroupsState,
    ) { measurements, deletedMeasurements ->
        var filteredMeasurements = measurements

        deletedMeasurements.forEach { deleted ->
            filteredMeasurements = filteredMeasurements.filter { it != deleted }
        }

        filteredMeasurements
    }.flowOn(Dispatchers.IO)

    /**
     * Collection starts while the LiveData has an active observer, and the filtering runs on the
     * IO dispatcher.
     */
    val groupsLiveData = flow.asLiveData()

    val selectedPositionLiveData: LiveData<Int>
        get() = selectedPosition.distinctUntilChanged()

    /**
     * Import is queued before the first load, but the two run independently, so the first load may
     * not include imported data.
     */
    init {
        enqueueImportWork()
        refreshData()
    }

    /**
     * Each read of this property enqueues work again. The import request is queued under a unique
     * name with REPLACE, so a pending run is cancelled, and an export is chained after it. The
     * returned LiveData tracks only the import request.
     */
    val importWorkInfo: LiveData<WorkInfo?>
        get() {
            val workManager = WorkManager.getInstance(getApplication<Application>())

            val workRequest = OneTimeWorkRequest.from(SaturationImportWorker::class.java)

            workManager
                .beginUniqueWork("SaturationImportWorker", ExistingWorkPolicy.REPLACE, workRequest)
                .then(OneTimeWorkRequest.from(SaturationExportWorker::class.java))
                .enqueue()

            return workManager.getWorkInfoByIdLiveData(workRequest.id)
        }

    fun setSelectedPosition(position: Int) {
        selectedPosition.value = position
    }

    /**
     * The group is hidden from the list first, so the UI updates before the database and sync
     * steps finish.
     */
    fun deleteMeasurement(groupItem: MeasurementGroup) {
        viewModelScope.launch(Dispatchers.IO) {
            deletedGroupsState.value = deletedGroupsState.value + groupItem
            val ids = groupItem.items.map { it.id }
            val cloudIds = saturationDao.getMeasurementGroupIds(userId, ids)
            // The readings' times are translated to their row ids, which the status update works on.
            saturationDao.shareMeasurements(cloudIds, userId, 4, 0, 3)
            // The ids are the measurement timestamps, set in toMeasurementItem, so they double as
            // the activity dates.
            syncDeleteRemote(ids)
            // Export runs last so it picks up the status change made above.
            enqueueExportWork()
        }
    }

    /**
     * When sync is off, nothing is done beyond the local update and export.
     */
    private suspend fun syncDeleteRemote(ids: List<Long>) {
        if (syncEnabled) {
            dailyActivityCompletionHelper.updateActivities(
                dispatcher = Dispatchers.IO,
                measurementDates = ids,
                activityType = "SPO2",
            )
        }
    }

    /**
     * Rows are read newest first, so grouping sees same-day readings next to each other.
     */
    fun refreshData() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = saturationDao.getMeasurementsHistory(userId, "measure_date DESC")
            val measurements = mapToGroups(data)
            groupsState.emit(measurements)
        }
    }

    /**
     * APPEND queues this export behind any export already pending under the class name, rather
     * than dropping or replacing it.
     */
    private fun enqueueExportWork() {
        WorkManager
            .getInstance(getApplication<Application>())
            .enqueueUniqueWork(
                SaturationExportWorker::class.java.name,
                ExistingWorkPolicy.APPEND,
                OneTimeWorkRequest.from(SaturationExportWorker::class.java)
            )
    }

    /**
     * A plain, non-unique enqueue, so every view model created adds another import run.
     */
    private fun enqueueImportWork() {
        val workManager = WorkManager.getInstance(getApplication<Application>())
        val request = OneTimeWorkRequest.from(SaturationImportWorker::class.java)
        workManager.enqueue(request)
    }

    /**
     * Each group takes its date and saturation from its first reading, which in newest-first order
     * is the latest one.
     */
    private fun mapToGroups(data: List<SaturationMeasurement>): List<MeasurementGroup> {
        return GroupingUtils.groupAdjacent(data, SameMeasurementComparator).map { measurements ->
            val measureDate = measurements.first().date
            val saturation = measurements.first().saturation.toInt()
            val items = measurements.map(::toMeasurementItem)

            MeasurementGroup(measureDate, saturation, items)
        }
    }

    /**
     * Two readings match when their saturation is equal and they fall on the same day. For
     * example, 97 at 08:00 and 97 at 21:00 on one day match, while 97 and 96 on that day do not.
     */
    private object SameMeasurementComparator : (SaturationMeasurement, SaturationMeasurement) -> Boolean {
        override fun invoke(measurement1: SaturationMeasurement, measurement2: SaturationMeasurement): Boolean {
            val day1 = DateUtils.startOfDay(Date(measurement1.date))
            val day2 = DateUtils.startOfDay(Date(measurement2.date))
            return measurement1.saturation == measurement2.saturation && day1 == day2
        }
    }

    /**
     * The measurement's timestamp serves as the item id, and deleteMeasurement relies on that.
     */
    private fun toMeasurementItem(measurement: SaturationMeasurement): MeasurementData = MeasurementData(
        id = measurement.date,
        measureDate = measurement.date,
        source = measurement.source,
        saturation = measurement.saturation.toInt(),
        heartRate = measurement.heartRate,
        locale = Utils.getLocale()
    )

}
