/*
 * Exports the current user's pending temperature measurements as a background WorkManager job. Its
 * ExportManager is built around a TemperatureSyncHandler over the same DAO that both delegates
 * use. doWork checks for a current user, queues wrapped measurements for two data source types in
 * three sync states each, and then runs the export. It stores no last sync time.
 */
package com.ixtatia.android.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource
import com.ixtatia.android.workers.delegates.ExportManager
import com.ixtatia.android.workers.delegates.TemperatureDranevikExportDelegate
import com.ixtatia.android.workers.delegates.TemperatureGoogleFitDelegate
import com.ixtatia.android.workers.wrappers.TemperatureWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import unnamed.Logger
import unnamed.TemperatureSyncHandler

class TemperatureExportWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val dao: TemperatureDao,
    private val dranevikDataSource: TemperatureDranevikDataSource,
    private val googleFitDataSource: TemperatureGoogleFitDataSource
) : CoroutineWorker(context, workerParams) {

    // Delegates are keyed by data source type
    private val exportQueue =
        ExportManager<TemperatureWrapper>(TemperatureSyncHandler(dao)).apply {
            addDelegate(0, TemperatureDranevikExportDelegate(dao, dranevikDataSource))
            addDelegate(3, TemperatureGoogleFitDelegate(dao, googleFitDataSource))
        }

    override suspend fun doWork(): Result {
        // The DAO reads are blocking calls, so the run is moved to the IO dispatcher.
        return withContext(Dispatchers.IO) {
            if (currentUserIdProvider.currentUserId() == null) {
                Logger.warning("Current user is null")
                // With no user, the work ends as failed before any query runs.
                return@withContext Result.failure()
            }
            // The id is read a second time here, and the 0L fallback applies only if this second
            // read returns null after the check above has passed.
            exportMeasurements(currentUserIdProvider.currentUserId() ?: 0L)
            // Success is returned whenever export returns, even when some batches were empty
            // because their query failed.
            exportQueue.export()
            Result.success()
        }
    }

    /**
     * Each row keeps the type and state it was queried by. Any Throwable from the DAO is logged
     * and becomes an empty list, so one failing query does not stop the other batches from being
     * queued.
     */
    private fun loadMeasurements(userId: Long, syncType: Int, syncStatus: Int): List<TemperatureWrapper> {
        try {
            return dao.getTemperatureMeasurementsBySyncStatus(userId, syncType, syncStatus)
                .map { measurement ->
                    TemperatureWrapper(measurement, syncType, syncStatus)
                }
        } catch (t: Throwable) {
            Logger.error(t, "Error when getting temperature measurements to export")
            return emptyList()
        }
    }

    // Queues the measurements of data source types 0 and 3 in sync states 2, 1 and 4
    private fun exportMeasurements(userId: Long) {
        exportQueue.addWrappers(loadMeasurements(userId, 0, 2))
        exportQueue.addWrappers(loadMeasurements(userId, 0, 1))
        exportQueue.addWrappers(loadMeasurements(userId, 0, 4))
        exportQueue.addWrappers(loadMeasurements(userId, 3, 2))
        exportQueue.addWrappers(loadMeasurements(userId, 3, 1))
        exportQueue.addWrappers(loadMeasurements(userId, 3, 4))
    }

    class TemperatureExportWorkerFactory(
        private val currentUserIdProvider: CurrentUserIdProvider,
        private val dao: TemperatureDao,
        private val dranevikDataSource: TemperatureDranevikDataSource,
        private val googleFitDataSource: TemperatureGoogleFitDataSource
    ) : ChildWorkerFactory {
        /**
         * Builds a new worker, and so a new export queue, on every call, reusing the same injected
         * DAO and data sources.
         */
        override fun create(context: Context, params: WorkerParameters): ListenableWorker {
            return TemperatureExportWorker(context, params, currentUserIdProvider, dao, dranevikDataSource, googleFitDataSource)
        }
    }

    companion object
}
