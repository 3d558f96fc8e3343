/*
 * Sends locally stored glucose readings that are waiting for export to each destination, using one
 * delegate per destination. The companion's export saves a new reading, marks it for every
 * destination and enqueues a one-time run of this worker. doWork then fills the per-instance
 * ExportManager through queueAllMeasurements and runs its export. That queue is built from nine
 * DAO queries, one for each destination and sync status pair. Factory builds the worker with its
 * injected dependencies.
 */
package com.ixtatia.android.workers

import android.content.Context
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource
import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource
import com.ixtatia.android.workers.delegates.BGDranevikExportDelegate
import com.ixtatia.android.workers.delegates.BGGenericExportDelegate
import com.ixtatia.android.workers.delegates.ExportManager
import com.ixtatia.android.workers.wrappers.BloodGlucoseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.CurrentUserIdProvider
import unnamed.GlucoseMeasurement
import java.util.concurrent.TimeUnit

class BloodGlucoseExportWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val glucoseDao: GlucoseDao,
    private val bgDranevikDataSource: BGDranevikDataSource,
    private val samsungHealthDataSource: BGSamsungHealthDataSource,
    private val googleFitDataSource: BGGoogleFitDataSource,
) : CoroutineWorker(context, workerParams) {

    // Delegates are keyed by destination: 0 = Dranevik, 3 = Google Fit, 2 = Samsung Health
    private val exporter: ExportManager<BloodGlucoseWrapper> =
        ExportManager<BloodGlucoseWrapper>().apply {
            // Dranevik uses its own delegate type, while Google Fit and Samsung Health share the
            // generic delegate, each bound to its own data source.
            addDelegate(0, BGDranevikExportDelegate(glucoseDao, bgDranevikDataSource))
            addDelegate(3, BGGenericExportDelegate(glucoseDao, googleFitDataSource))
            addDelegate(2, BGGenericExportDelegate(glucoseDao, samsungHealthDataSource))
        }

    /**
     * The nine queries are independent: a failing query adds an empty list, so the other eight
     * still queue their rows.
     */
    private fun queueAllMeasurements(userId: Long) {
        // queue measurements with sync status 2 for every destination
        exporter.addWrappers(fetchMeasurements(userId, 0, 2))
        exporter.addWrappers(fetchMeasurements(userId, 3, 2))
        exporter.addWrappers(fetchMeasurements(userId, 2, 2))
        // queue measurements with sync status 4 for every destination
        exporter.addWrappers(fetchMeasurements(userId, 0, 4))
        exporter.addWrappers(fetchMeasurements(userId, 3, 4))
        exporter.addWrappers(fetchMeasurements(userId, 2, 4))
        // queue measurements with sync status 1 for every destination
        exporter.addWrappers(fetchMeasurements(userId, 0, 1))
        exporter.addWrappers(fetchMeasurements(userId, 3, 1))
        exporter.addWrappers(fetchMeasurements(userId, 2, 1))
    }

    /**
     * Each row is wrapped with the destination and status it was selected by, so the wrapper
     * carries that pair into the ExportManager. Any Throwable from the DAO is logged and turned
     * into an empty list, so the run goes on with whatever the other queries returned.
     */
    private fun fetchMeasurements(userId: Long, destination: Int, syncStatus: Int): List<BloodGlucoseWrapper> {
        return try {
            glucoseDao.getMeasurementsBySyncStatus(userId, destination, syncStatus).map {
                BloodGlucoseWrapper(it, destination, syncStatus)
            }
        } catch (e: Throwable) {
            Timber.e(e, "Error when getting glucose measurements to export")
            emptyList()
        }
    }

    /**
     * The whole body runs on the IO dispatcher. With no current user it fails before any query,
     * and nothing is queued or exported.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (currentUserIdProvider.getCurrentUserId() == null) {
            Timber.e("Current user is null")
            return@withContext Result.failure()
        }
        // A Looper is created for this IO thread only when it has none, because Looper.prepare
        // throws if it is called twice on one thread.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        // The user id is read a second time here, and 0 is used only if that read returns null.
        queueAllMeasurements(currentUserIdProvider.getCurrentUserId() ?: 0)
        // Items are exported in the order they were queued: all status-2 items first, then
        // status 4, then status 1.
        exporter.export()
        // Success is reported whenever export() returns, even when some queries failed and queued
        // nothing.
        Result.success()
    }

    /**
     * Holds the same dependencies as the worker and passes them by name to a new worker on each
     * create call.
     */
    class Factory(
        private val currentUserIdProvider: CurrentUserIdProvider,
        private val glucoseDao: GlucoseDao,
        private val bgDranevikDataSource: BGDranevikDataSource,
        private val samsungHealthDataSource: BGSamsungHealthDataSource,
        private val googleFitDataSource: BGGoogleFitDataSource,
    ) : ChildWorkerFactory {
        override fun create(
            context: Context,
            params: WorkerParameters
        ): ListenableWorker = BloodGlucoseExportWorker(
            context = context,
            workerParams = params,
            currentUserIdProvider = currentUserIdProvider,
            glucoseDao = glucoseDao,
            bgDranevikDataSource = bgDranevikDataSource,
            samsungHealthDataSource = samsungHealthDataSource,
            googleFitDataSource = googleFitDataSource,
        )
    }

    companion object {
        /**
         * Stores a new reading as pending for every destination (0, 3, 2) and queues the export;
         * with delay the export waits a few seconds, so the readings of one transfer go out together.
         * A reading stored already (the meter sends all its records at each transfer) is left as it is.
         */
        fun export(context: Context, measurement: GlucoseMeasurement, delay: Boolean) {
            // The companion has no worker instance, so it builds its own DAO from the context.
            val glucoseDao = GlucoseDao(context)
            // The check uses only the user and the measure date, so a row with the same timestamp
            // from any source stops the save, and no work is enqueued.
            if (glucoseDao.getMeasurementsByTimestamp(measurement.userId, measurement.measureDate).isNotEmpty()) return
            // The new row id is written back before updateDestinations, so the destination
            // statuses point at the saved row.
            measurement.id = glucoseDao.saveMeasurement(measurement)
            glucoseDao.updateDestinations(measurement, 1, 0, 3, 2)
            val request = OneTimeWorkRequest.Builder(BloodGlucoseExportWorker::class.java)
            if (delay) request.setInitialDelay(10, TimeUnit.SECONDS)
            // Each call enqueues a separate request rather than unique work, so several readings
            // can start several runs, and each run queries everything that is still waiting.
            WorkManager.getInstance(context).enqueue(request.build())
        }
    }
}
