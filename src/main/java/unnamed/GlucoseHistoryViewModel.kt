/*
 * Pages the user's glucose readings from a GlucosePagingSource, drops those deleted in this
 * session and turns each into a TemperatureHistoryItem in the unit chosen in the glucometer
 * settings. Deleting adds the time to deletedTimestamps at once, which re-filters the cached
 * pages. It then marks the stored rows on an IO thread and queues an export. observeImportWork
 * chains an import and an export, and the list reports its size through setItemCount for
 * distinctItemCount.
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
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.ui.glucometer.BloodGlucoseUnit
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import com.ixtatia.android.ui.glucometer.Millimole
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import com.ixtatia.android.workers.BloodGlucoseImportWorker
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A user's glucose history, newest first, page by page, in the unit the glucometer settings name;
 * deleting hides a reading at once and marks it for deletion everywhere it was sent.
 */
class GlucoseHistoryViewModel(
    application: Application,
    private val glucoseDao: GlucoseDao,
    private val storage: GlucometerSettingsStorage,
    private val userId: Long
) : AndroidViewModel(application) {

    /**
     * Empty until setItemCount first runs; it is set with setValue, so those calls must come on
     * the main thread.
     */
    private val itemCount = MutableLiveData<Int>()

    /** The times of readings deleted here, hidden before the database has them marked. */
    private val deletedTimestamps = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * A new GlucosePagingSource is made for every refresh, with pages of 20 and the next load
     * starting 5 items before the end. Caching sits before the combine, so a new deleted set
     * re-filters the cached pages without reloading them. Each item's unit is read from storage as
     * it is mapped, so a changed unit shows once pages are mapped again.
     */
    val pagedData: LiveData<PagingData<TemperatureHistoryItem>> = Pager(
        config = PagingConfig(pageSize = 20, prefetchDistance = 5),
        pagingSourceFactory = { GlucosePagingSource(application, userId) }
    ).flow
        .cachedIn(viewModelScope)
        .combine(deletedTimestamps) { data, deleted -> data.filter { it.measureDate !in deleted } }
        .map { data -> data.map(::toItem) }
        .asLiveData()

    /** The number of readings the list shows; a repeat of the same number is not passed on. */
    val distinctItemCount: LiveData<Int> = itemCount.distinctUntilChanged()

    fun setItemCount(count: Int) {
        itemCount.value = count
    }

    /** Imports the user's readings from where they are kept, then sends what is pending. */
    fun observeImportWork(): LiveData<WorkInfo?> {
        val workManager = WorkManager.getInstance(getApplication())
        val importRequest = OneTimeWorkRequest.from(BloodGlucoseImportWorker::class.java)
        // REPLACE cancels any import of the same name still queued or running; the export is
        // chained after it, and WorkManager starts it only once the import has succeeded.
        workManager
            .beginUniqueWork("BloodGlucoseImportWorker", ExistingWorkPolicy.REPLACE, importRequest)
            .then(OneTimeWorkRequest.from(BloodGlucoseExportWorker::class.java))
            .enqueue()
        // Only the import's state is observed, not the export's.
        return workManager.getWorkInfoByIdLiveData(importRequest.id)
    }

    /** Deletes the reading taken at that time: hidden now, marked deleted for every destination. */
    fun deleteMeasurement(timestamp: Long) {
        // Adding a time that is already hidden changes nothing; the set is kept for the
        // ViewModel's whole life.
        deletedTimestamps.value = deletedTimestamps.value + timestamp
        viewModelScope.launch(Dispatchers.IO) {
            val measurements = glucoseDao.getMeasurementsByTimestamp(userId, timestamp)
            // With nothing stored at that time, nothing is marked and no export is queued.
            if (measurements.isEmpty()) return@launch
            measurements.forEach { glucoseDao.updateDestinations(it, 4, 0, 3, 2) }
            WorkManager.getInstance(getApplication())
                .enqueue(OneTimeWorkRequest.from(BloodGlucoseExportWorker::class.java))
        }
    }

    private fun toItem(measurement: GlucoseMeasurement): TemperatureHistoryItem {
        val unit = storage.getGlucoseUnit()
        return TemperatureHistoryItem(measurement.measureDate, inUnit(measurement.glucose, unit), unit.unitStringResource,
            measurement.mealTimeRelation, measurement.source)
    }

    companion object {
        /** Readings are kept in mmol/L; mg/dL shows whole numbers, mmol/L one decimal (the shared history's too). */
        fun inUnit(glucose: Double, unit: BloodGlucoseUnit): Double = when (unit) {
            Milligram -> BigDecimal(Millimole.toMilligram(glucose)).setScale(0, RoundingMode.HALF_UP)
            // BigDecimal(Double) keeps the double's exact binary value before rounding half up,
            // e.g. 7.86 mmol/L shows as 7.9.
            Millimole -> BigDecimal(glucose).setScale(1, RoundingMode.HALF_UP)
        }.toDouble()
    }
}

class GlucoseHistoryViewModelFactory(
    private val application: Application,
    private val storage: GlucometerSettingsStorage,
    private val userId: Long
) : ViewModelProvider.AndroidViewModelFactory(application) {
    /**
     * Whatever class is asked for, this always builds a GlucoseHistoryViewModel with a new
     * GlucoseDao, so it serves only that model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GlucoseHistoryViewModel(application, GlucoseDao(application), storage, userId) as T
}
