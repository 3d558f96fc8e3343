/*
 * Backs a paged temperature history list for one user: readings are paged from
 * TemperaturePagingSource, cached in the view model scope, filtered against timestamps pending
 * deletion, then converted to the chosen unit and rounded to one decimal. Deleting hides the row
 * first, then off the main thread rewrites the stored measurement through the DAO, updates the
 * daily activity when enabled and queues an export. Creating the view model queues an export too,
 * and an import chains an export after it.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.Fahrenheit

import com.ixtatia.android.ui.thermometer.Celsius

import com.ixtatia.android.utils.Utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.workers.TemperatureExportWorker
import com.ixtatia.android.workers.TemperatureImportWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class TemperatureHistoryListViewModel(
    application: Application,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper,
    private val dailyActivityEnabled: Boolean,
    private val temperatureDao: TemperatureDao,
    private val htpSettingsStorage: HtpSettingsStorage,
    private val userId: Long,
) : AndroidViewModel(application) {

    private val selectedPeriod = MutableLiveData<Int>()

    /**
     * Timestamps, compared with each item's date, whose rows are hidden from the list.
     */
    private val pendingDeletionIds = MutableStateFlow<List<Long>>(emptyList())

    private val measurementFlow: Flow<PagingData<TemperatureItem>> = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 5),
        pagingSourceFactory = { TemperaturePagingSource(application, userId) }
    ).flow
        .cachedIn(viewModelScope)
        .combine(pendingDeletionIds) { items, pendingDeletion ->
            var filteredItems = items
            // Items whose time is pending deletion are hidden at once, before the DAO write
            // finishes. An empty list leaves the page unchanged.
            pendingDeletion.forEach { id ->
                filteredItems = filteredItems.filter { item -> item.date != id }
            }
            // combine re-emits whenever either the cached pages or the pending list change.
            filteredItems
        }
        .map { pagingData ->
            pagingData.map { measurement ->
                val temperature: Float = when (htpSettingsStorage.getTemperatureUnit()) {
                    Celsius -> measurement.temperature.toFloat()
                    Fahrenheit -> measurement.temperature.toFloat().celsiusToFahrenheit()
                    else -> throw NoWhenBranchMatchedException()
                }

                // Going through the Float's string keeps its printed digits: 36.35f becomes
                // "36.35" and rounds HALF_UP to 36.4, where its exact binary value, just under
                // 36.35, would give 36.3.
                val temperatureRounded =
                    BigDecimal(temperature.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()

                TemperatureItem(
                    measurement._id,
                    measurement.date,
                    measurement.source,
                    temperatureRounded,
                    htpSettingsStorage.getTemperatureUnit().unitStringResource,
                    Utils.getLocale()
                )
            }
        }

    /**
     * Converted once so every call to getMeasurements returns the same LiveData.
     */
    private val measurementsLiveData = measurementFlow.asLiveData()

    init {
        // An export is queued each time the view model is created.
        val workManager = WorkManager.getInstance(getApplication())
        val exportWorkRequest = OneTimeWorkRequest.from(TemperatureExportWorker::class.java)

        workManager.enqueue(exportWorkRequest)
    }

    fun getMeasurements(): LiveData<PagingData<TemperatureItem>> = measurementsLiveData

    /**
     * A new distinct LiveData is made per call; it skips a value equal to the last one sent, e.g.
     * setting 7 twice notifies once.
     */
    fun getSelectedPeriod(): LiveData<Int> = selectedPeriod.distinctUntilChanged()

    fun setSelectedPeriod(period: Int) {
        selectedPeriod.value = period
    }

    /**
     * The reading (by its time) is hidden first and stays in the pending list for the ViewModel's
     * lifetime. If no measurement matches, nothing is written or exported.
     */
    fun deleteMeasurement(timestamp: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The new list makes combine re-emit the current pages without this row before the DAO
            // read starts.
            pendingDeletionIds.value = pendingDeletionIds.value + timestamp

            val measurement = temperatureDao.getTemperatureMeasurementByTimestamp(userId, timestamp)
            if (measurement != null) {
                temperatureDao.shareTemperatureMeasurement(
                    measurement,
                    4,
                    0,
                    3
                )
                updateDailyActivity(measurement.date)
                // An export follows every change that was written.
                val workManager = WorkManager.getInstance(getApplication())
                val exportWorkRequest = OneTimeWorkRequest.from(TemperatureExportWorker::class.java)
                workManager.enqueue(exportWorkRequest)
            }
        }
    }

    private fun updateDailyActivity(timestamp: Long) {
        if (dailyActivityEnabled) {
            // Runs in a separate coroutine on viewModelScope with Dispatchers.IO handed to the
            // helper; nothing happens when daily activity is off.
            viewModelScope.launch {
                dailyActivityCompletionHelper.updateActivity(Dispatchers.IO, timestamp, "TEMP")
            }
        }
    }

    fun startImportWork(): LiveData<WorkInfo?> {
        val workManager = WorkManager.getInstance(getApplication())
        val workRequest = OneTimeWorkRequest.from(TemperatureImportWorker::class.java)
        val exportWorkRequest = OneTimeWorkRequest.from(TemperatureExportWorker::class.java)
        // REPLACE cancels any unfinished import chain under the same name before this one starts;
        // the export runs only after the import succeeds.
        workManager
            .beginUniqueWork(
                "TemperatureImportWorker",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            .then(exportWorkRequest)
            .enqueue()

        // Only the import's progress is returned; the chained export is not observed.
        return workManager.getWorkInfoByIdLiveData(workRequest.id)
    }

    class Factory(
        private val application: Application,
        private val userId: Long,
        private val dailyActivityEnabled: Boolean
    ) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each created view model gets its own DAO, settings storage and activity helper,
            // built from the application and user.
            val temperatureDao = TemperatureDao(application)
            val htpSettingsStorage = HtpSettingsStorage(application)
            val dailyActivityCompletionHelper = DailyActivityCompletionHelper(application, userId)

            @Suppress("UNCHECKED_CAST")
            return TemperatureHistoryListViewModel(
                application,
                dailyActivityCompletionHelper,
                dailyActivityEnabled,
                temperatureDao,
                htpSettingsStorage,
                userId
            ) as T
        }
    }
}
