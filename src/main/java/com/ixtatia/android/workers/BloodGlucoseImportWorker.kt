/*
 * Pulls glucose readings from the Samsung Health and Dranevik sources into the local database and
 * marks new or changed readings for export to destination 0. doWork checks for a current user,
 * then calls importMeasurementFromSource for each source in turn on the IO dispatcher. A Success
 * response goes to saveMeasurements, which saves the readings one by one through saveMeasurement.
 * Errors at every level go to one shared SyncErrorHandler and stop neither the remaining items nor
 * the next source.
 */
package com.ixtatia.android.workers

import android.content.Context
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.datasources.glucose.BGDataSource
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource
import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.CurrentUserIdProvider
import unnamed.GlucoseMeasurement

class BloodGlucoseImportWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val glucoseDao: GlucoseDao,
    private val dranevikDataSource: BGDranevikDataSource,
    private val googleFitDataSource: BGGoogleFitDataSource,
    private val samsungDataSource: BGSamsungHealthDataSource
) : CoroutineWorker(context, workerParams) {

    /**
     * One handler per worker instance takes error responses, thrown exceptions and per-item save
     * failures alike.
     */
    private val logger = SyncErrorHandler()

    /**
     * The source's class is used as its name in log messages. A ServiceError message also includes
     * the response itself. An exception here is caught, so the next source is still imported.
     */
    private suspend fun importMeasurementFromSource(userId: Long, remoteDataSource: BGDataSource) {
        val name = remoteDataSource::class
        try {
            when (val response = remoteDataSource.getMeasurements(userId)) {
                is ResponseWrapper.Success -> saveMeasurements(userId, response.data)
                is ResponseWrapper.GenericError -> logger.handle(response.throwable, "Error obtaining data from $name ")
                is ResponseWrapper.ServiceError -> logger.handle(response.throwable, "Error obtaining data from $name $response")
            }
        } catch (e: Throwable) {
            logger.handle(e, "Error when importing data from $name")
        }
    }

    /**
     * The user check runs before the dispatcher switch, so a missing user fails the run before any
     * import.
     */
    override suspend fun doWork(): Result {
        if (currentUserIdProvider.getCurrentUserId() == null) {
            Timber.e("Current user is null")
            return Result.failure()
        }
        withContext(Dispatchers.IO) {
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            // Samsung Health is imported before Dranevik. Google Fit is injected but never read
            // here.
            importMeasurementFromSource(currentUserIdProvider.getCurrentUserId() ?: 0, samsungDataSource)
            importMeasurementFromSource(currentUserIdProvider.getCurrentUserId() ?: 0, dranevikDataSource)
        }
        // Success is returned even if both sources failed, because their errors are only logged.
        return Result.success()
    }

    /**
     * Each item has its own try, so one failing item does not stop the ones after it.
     */
    private fun saveMeasurements(userId: Long, measurements: List<GlucoseMeasurement>) {
        measurements.forEach { item ->
            try {
                saveMeasurement(userId, item)
            } catch (e: Throwable) {
                logger.handle(e, "Error when saving or updating measurement in local db")
            }
        }
    }

    /**
     * There are three outcomes. If a matching row exists and equals the item, nothing is written.
     * If a matching row exists but differs, it is updated. If no row matches, the item is
     * inserted. Whether the copies differ is decided by GlucoseMeasurement's equals.
     */
    private fun saveMeasurement(userId: Long, item: GlucoseMeasurement) {
        // A local row is matched by timestamp and source together, so two sources with the same
        // timestamp stay separate rows.
        val measurement = glucoseDao.getMeasurementsByTimestamp(userId, item.measureDate).firstOrNull {
            it.source == item.source
        }

        // A changed local copy gets sync status 2 for destination 0, a new one gets status 1
        if (measurement != null && measurement != item){
            with(item) {
                // The remote item takes the local row's id before the row and status updates, so
                // both act on the existing row and not on a new one.
                item.id = measurement.id
                glucoseDao.updateMeasurement(item)
                glucoseDao.updateSyncStatus(item, 0, 2)
            }
        }else if(measurement == null){
            // The returned id is written back so that updateSyncStatus acts on the new row. Only
            // destination 0 is marked here, unlike the companion export, which marks destinations
            // 0, 3 and 2.
            item.id = glucoseDao.saveMeasurement(item)
            glucoseDao.updateSyncStatus(item, 0, 1)
        }

    }

    /**
     * The Google Fit source arrives here as glucoseDataFitSource and is passed on as
     * googleFitDataSource.
     */
    class Factory(
        private val currentUserIdProvider: CurrentUserIdProvider,
        private val glucoseDao: GlucoseDao,
        private val dranevikDataSource: BGDranevikDataSource,
        private val glucoseDataFitSource: BGGoogleFitDataSource,
        private val samsungDataSource: BGSamsungHealthDataSource
    ) : ChildWorkerFactory {
        override fun create(
            context: Context,
            params: WorkerParameters
        ): ListenableWorker = BloodGlucoseImportWorker(
            context = context,
            workerParams = params,
            currentUserIdProvider = currentUserIdProvider,
            glucoseDao = glucoseDao,
            dranevikDataSource = dranevikDataSource,
            googleFitDataSource = glucoseDataFitSource,
            samsungDataSource = samsungDataSource
        )
    }

    companion object
}
