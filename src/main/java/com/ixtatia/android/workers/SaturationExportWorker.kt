/*
 * Exports the current user's pending saturation measurements as a background WorkManager job.
 * doWork gets the user id, loads measurements for two data source types in three sync states each,
 * wraps each row with the type and state it was queried by, and passes them to an ExportManager
 * that holds one delegate per type. Once export returns, the current time, cut down to the whole
 * second, is saved as that user's last sync time. The nested factory builds each worker from its
 * injected DAO and data sources, so each worker instance has its own queue.
 */
package com.ixtatia.android.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource
import com.ixtatia.android.provider.SaturationContentHelper
import kotlinx.coroutines.Dispatchers
import com.ixtatia.android.workers.delegates.ExportManager
import com.ixtatia.android.workers.delegates.SaturationDranevikExportDelegate
import com.ixtatia.android.workers.delegates.SaturationGoogleFitDelegate
import com.ixtatia.android.workers.wrappers.SaturationWrapper
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import unnamed.Logger
import java.util.Calendar

class SaturationExportWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val dao: SaturationDao,
    private val dranevikDataSource: SaturationDranevikDataSource,
    private val googleFitDataSource: SaturationGoogleFitDataSource
) : CoroutineWorker(context, workerParams) {

    // Delegates are keyed by data source type
    private val exportQueue =
        ExportManager<SaturationWrapper>().apply {
        addDelegate(0, SaturationDranevikExportDelegate(dao, dranevikDataSource))
        addDelegate(3, SaturationGoogleFitDelegate(dao, googleFitDataSource))
    }

    override suspend fun doWork(): Result {
        // The DAO reads below are plain blocking calls, so the whole run moves to the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            val accountId = currentUserIdProvider.currentUserId()
            if (accountId == null) {
                Logger.warning("Current user is null")
                // With no user, nothing is loaded or exported and the stored last sync time stays
                // as it was.
                return@withContext Result.failure()
            }
            // All six batches are queued before export starts.
            exportMeasurements(accountId)
            exportQueue.export()
            // Recorded only after export returns, so a run that throws before this point leaves
            // the previous sync time in place.
            val lastSyncTime = currentSecondMillis()
            SaturationContentHelper.saveLastSyncTime(applicationContext, accountId, lastSyncTime)
            Result.success()
        }
    }

    /**
     * Clears only the millisecond field, so a clock reading of 10:15:30.742 gives the epoch millis
     * for 10:15:30.000.
     */
    private fun currentSecondMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Any exception or error from the DAO is logged and becomes an empty list, so one failing
     * query still lets the other five batches be queued.
     */
    private fun loadMeasurements(userId: Long, syncType: Int, syncStatus: Int): List<SaturationWrapper> {
        return try {
            return dao.getMeasurementsBySyncStatus(userId, syncType, syncStatus)
                .map { measurement ->
                    SaturationWrapper(measurement, syncType, syncStatus)
                }
        } catch (t: Throwable) {
            Logger.error(t, "Error when getting saturation measurements to export")
            return emptyList()
        }
    }

    // Queues the measurements of data source types 0 and 3 in sync states 2, 1 and 4
    private fun exportMeasurements(accountId: Long) {
        exportQueue.addWrappers(loadMeasurements(accountId, 0, 2))
        exportQueue.addWrappers(loadMeasurements(accountId, 0, 1))
        exportQueue.addWrappers(loadMeasurements(accountId, 0, 4))
        exportQueue.addWrappers(loadMeasurements(accountId, 3, 2))
        exportQueue.addWrappers(loadMeasurements(accountId, 3, 1))
        exportQueue.addWrappers(loadMeasurements(accountId, 3, 4))
    }

    class SaturationExportWorkerFactory(
        private val currentUserIdProvider: CurrentUserIdProvider,
        private val dao: SaturationDao,
        private val dranevikDataSource: SaturationDranevikDataSource,
        private val googleFitDataSource: SaturationGoogleFitDataSource
    ) : ChildWorkerFactory {
        /**
         * Each call builds a new worker around the same injected dependencies, so each run starts
         * with a new export queue.
         */
        override fun create(context: Context, params: WorkerParameters): ListenableWorker {
            return SaturationExportWorker(context, params, currentUserIdProvider, dao, dranevikDataSource, googleFitDataSource)
        }
    }

    companion object
}
