/*
 * Runs as a WorkManager coroutine job that pulls blood-oxygen saturation readings for the
 * signed-in user into local storage. doWork resolves the user, then runs three imports one after
 * another on the IO dispatcher: the backend source first (full paged history on a first run, paged
 * change sets afterwards), then Google Fit and Samsung Health through one shared path. The backend
 * path tracks progress with a per-user last-sync time kept by SaturationContentHelper. The
 * external path merges each reading with stored rows by timestamp and source and records
 * per-provider sync status through the DAO. Newly inserted external readings can complete daily
 * SPO2 activities when a subscription is active.
 */
package com.ixtatia.android.workers

import android.content.Context
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.SaturationContentHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.CurrentUserIdProvider
import unnamed.DailyActivityCompletionHelper
import unnamed.MeasurementSource
import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource
import unnamed.SaturationMeasurement
import unnamed.SaveResult
import unnamed.SubscriptionManager
import unnamed.SaturationMeasurementChangeDescriptor

/**
 * Imports SpO2 measurements for the current user from the Dranevik backend, then Google Fit, then
 * Samsung Health. Errors are logged, not thrown, so doWork reports success even when a source
 * fails.
 */
class SaturationImportWorker(private val context: Context,
                             workerParams: WorkerParameters,
                             private val currentUserIdProvider: CurrentUserIdProvider,
                             private val dao: SaturationDao,
                             private val subscriptionManager: SubscriptionManager,
                             private val googleFitDataSource: SaturationGoogleFitDataSource,
                             private val dranevikDataSource: SaturationDranevikDataSource,
                             private val samsungDataSource: SaturationSamsungHealthDataSource) : CoroutineWorker(context, workerParams) {

    /**
     * Receives every caught error from all import paths, each with a message naming the source
     * class, so failures are recorded instead of ending the worker.
     */
    private val logger = SyncErrorHandler()

    /**
     * Requests a single page at offset 0 and routes it by response type; no further pages are
     * requested, so only what that first page returns is imported per run.
     */
    private suspend fun importMeasurementFromExternalSource(userId: Long,
                                                            dailyActivityCompletionHelper: DailyActivityCompletionHelper,
                                                            measurementSource: MeasurementSource<SaturationMeasurement, *>) {
        try {
            when (val response = measurementSource.getMeasurementsPage(userId, 0)) {
                is ResponseWrapper.Success -> {
                    // Dranevik data goes straight to dao.saveMeasurements, without per-source sync
                    // status and without completing activities.
                    if (measurementSource is SaturationDranevikDataSource) {
                        saveSaturationMeasurements(userId, response.data.items)
                    } else {
                        // Each item goes through saveOrUpdateMeasurement, and only timestamps of
                        // rows actually inserted come back, so readings already stored do not
                        // complete activities again.
                        val savedMeasurementTimestamps = saveMeasurementsLocally(userId, response.data.items)

                        // Without a subscription the readings are still saved, but no activity is
                        // marked complete.
                        if (subscriptionManager.hasSubscription()) {
                            completeSpo2Activities(savedMeasurementTimestamps, dailyActivityCompletionHelper)
                        }
                    }
                }

                is ResponseWrapper.GenericError -> {
                    logger.handle(response.throwable, "Error obtaining data from ${measurementSource::class} ")
                }

                is ResponseWrapper.ServiceError -> {
                    logger.handle(response.throwable, "Error obtaining data from ${measurementSource::class} $response")
                }
            }
        } catch (t: Throwable) {
            // Catches anything thrown by the request or the saves, so one failing source does not
            // stop doWork from moving on to the next source.
            logger.handle(t, "Error when importing data from ${measurementSource::class}")
        }
    }

    /**
     * Incremental backend import: pages through changes since the stored last-sync time, using the
     * count of items received so far as the offset, and applies each page as change descriptors
     * through the content helper.
     */
    private suspend fun importMeasurementsChanges(userId: Long) {
        // Taken before the first request, so the mark saved at the end reflects when this run
        // started rather than when it finished.
        val currentTimeSeconds = currentTimeMillisTruncated()
        // Every page request in this run uses this same value; only the offset advances.
        val lastSyncTime = SaturationContentHelper.getLastSyncTime(context, userId)

        var measurementsImported = 0
        var measurementsTotal = 0

        try {
            // First page at offset 0; its totalCount decides whether the loop below runs at all.
            val syncInfo = dranevikDataSource.getMeasurementsChanges(userId, lastSyncTime, measurementsImported)

            when (syncInfo) {
                is ResponseWrapper.Success -> {
                    measurementsTotal = syncInfo.data.totalCount

                    measurementsImported += syncInfo.data.items.size
                    saveProviderMeasurements(userId, syncInfo.data.items)

                    // After each page the last-sync mark moves to the date of the page's first
                    // item, so progress is kept if a later page fails; an empty page leaves the
                    // mark unchanged.
                    val measurement = syncInfo.data.items.firstOrNull()?.measurement
                    measurement?.let {
                        SaturationContentHelper.saveLastSyncTime(context, userId, it.date)
                    }
                }

                is ResponseWrapper.GenericError -> {
                    logger.handle(syncInfo.throwable, "Error obtaining data from ${dranevikDataSource::class} ")
                    // Returning here skips the final mark, so the stored time stays at the date
                    // taken from the last successful page.
                    return
                }

                is ResponseWrapper.ServiceError -> {
                    logger.handle(syncInfo.throwable, "Error obtaining data from ${dranevikDataSource::class} $syncInfo")
                    return
                }
            }

            // Example: totalCount 250 with pages of 100 gives requests at offsets 0, 100 and 200,
            // and the loop stops once 250 items are counted. totalCount is re-read on every page,
            // so a changing total moves the stopping point.
            while (measurementsImported < measurementsTotal) {

                when (val measurements = dranevikDataSource.getMeasurementsChanges(userId, lastSyncTime, measurementsImported)) {
                    is ResponseWrapper.Success -> {
                        measurementsTotal = measurements.data.totalCount

                        measurementsImported += measurements.data.items.size
                        saveProviderMeasurements(userId, measurements.data.items)

                        val measurement = measurements.data.items.firstOrNull()?.measurement
                        measurement?.let {
                            SaturationContentHelper.saveLastSyncTime(context, userId, it.date)
                        }
                    }

                    is ResponseWrapper.GenericError -> {
                        logger.handle(measurements.throwable, "Error obtaining data from ${dranevikDataSource::class} ")
                        return
                    }

                    is ResponseWrapper.ServiceError -> {
                        logger.handle(measurements.throwable, "Error obtaining data from ${dranevikDataSource::class} $measurements")
                        return
                    }
                }
            }

            // Reached only when every page succeeded; replaces the per-page dates with the
            // minute-truncated start time of this run.
            SaturationContentHelper.saveLastSyncTime(context, userId, currentTimeSeconds)
        } catch (t: Throwable) {
            logger.handle(t, "Error when importing data from ${dranevikDataSource::class}")
        }
    }

    /**
     * Chooses the full history download for a user with no stored sync state, and the change feed
     * otherwise.
     */
    private suspend fun importMeasurements(userId: Long) {
        val isNeverSynced = SaturationContentHelper.isNeverSynced(context, userId)
        if (isNeverSynced) {
            importMeasurementsHistory(userId)
        } else {
            importMeasurementsChanges(userId)
        }
    }

    /**
     * First-run import: the do-while requests at least one page even though totalCount starts at
     * 0. Pages are stored as whole measurements through the DAO rather than as change descriptors.
     */
    private suspend fun importMeasurementsHistory(userId: Long) {
        val currentTimeSeconds = currentTimeMillisTruncated()
        var measurementsImported = 0
        var measurementsTotal = 0

        try {
            do {

                when (val measurements = dranevikDataSource.getMeasurementsPage(userId, measurementsImported)) {
                    is ResponseWrapper.Success -> {
                        measurementsTotal = measurements.data.totalCount
                        measurementsImported += measurements.data.items.size
                        saveSaturationMeasurements(userId, measurements.data.items)

                        measurements.data.items.firstOrNull()?.let { measurement ->
                            SaturationContentHelper.saveLastSyncTime(context, userId, measurement.date)
                        }
                    }

                    is ResponseWrapper.GenericError -> {
                        logger.handle(measurements.throwable, "Error obtaining data from ${dranevikDataSource::class} ")
                        return
                    }

                    is ResponseWrapper.ServiceError -> {
                        logger.handle(measurements.throwable, "Error obtaining data from ${dranevikDataSource::class} $measurements")
                        return
                    }
                }
            } while (measurementsImported < measurementsTotal)

            // As in the change path, the run's start time is written only after the last page has
            // been saved.
            SaturationContentHelper.saveLastSyncTime(context, userId, currentTimeSeconds)

        } catch (t: Throwable) {
            logger.handle(t, "Error when importing data from ${dranevikDataSource::class}")
        }
    }

    /**
     * Change pages are written through SaturationContentHelper, whereas full measurement lists
     * from the backend go to dao.saveMeasurements below.
     */
    private fun saveProviderMeasurements(userId: Long, measurements: List<SaturationMeasurementChangeDescriptor>) {
        SaturationContentHelper.applyMeasurementChanges(context, userId, measurements)
    }

    private fun saveSaturationMeasurements(userId: Long, measurements: List<SaturationMeasurement>) {
        dao.saveMeasurements(userId, measurements)
    }

    /**
     * Merges one external reading with stored rows sharing its timestamp. With no row there it
     * inserts and returns Inserted. With rows present but none from the same source, or an equal
     * same-source row, nothing is written and Updated is returned. Otherwise the stored row's id
     * is copied onto the reading so updateMeasurement overwrites that row.
     */
    private fun saveOrUpdateMeasurement(userId: Long, measurement: SaturationMeasurement): SaveResult {
        val timestamp = measurement.date
        val savedMeasurements = dao.getMeasurementsByTimestamp(userId, timestamp)

        return when {
            savedMeasurements.isNotEmpty() -> {
                val savedMeasurementWithSameSource = savedMeasurements.firstOrNull { it.source == measurement.source }

                // Example: a reading at time T from source B while only a source A row exists at T
                // is not stored, because no same-source row matches.
                if (savedMeasurementWithSameSource == null || savedMeasurementWithSameSource == measurement) return SaveResult.Updated

                measurement._id = savedMeasurementWithSameSource._id
                dao.updateMeasurement(measurement)

                // After a write, provider 0 gets status 1 and the reading's own source gets status
                // 0; the same pair of calls follows both the update and the insert.
                updateSyncStatus(measurement, 1, 0)
                updateSyncStatus(measurement, 0, measurement.source)

                return SaveResult.Updated
            }

            else -> {
                // The id returned by insertMeasurement is set on the reading before the
                // sync-status calls, which pass the reading itself to the DAO.
                measurement._id = dao.insertMeasurement(measurement)
                updateSyncStatus(measurement, 1, 0)
                updateSyncStatus(measurement, 0, measurement.source)

                return SaveResult.Inserted
            }
        }
    }

    /**
     * The try sits inside the loop, so a failing item is logged and skipped while the rest are
     * still saved. Only inserted readings contribute their date, in input order.
     */
    private fun saveMeasurementsLocally(userId: Long, measurements: List<SaturationMeasurement>): List<Long> {
        val result = mutableListOf<Long>()

        measurements.forEach {
            try {
                val saveResult = saveOrUpdateMeasurement(userId, it)
                if (saveResult == SaveResult.Inserted) result.add(it.date)
            } catch (t: Throwable) {
                logger.handle(t, "Error when saving or updating measurement in local db")
            }
        }
        return result
    }

    /**
     * Applies one status to each listed provider in turn, one DAO call per provider; with no
     * providers nothing is written.
     */
    private fun updateSyncStatus(measurement: SaturationMeasurement, status: Int, vararg providers: Int) {
        providers.forEach {
            dao.updateSyncStatus(measurement, it, status)
        }
    }

    private fun completeSpo2Activities(savedMeasurementTimestamps: List<Long>, dailyActivityCompletionHelper: DailyActivityCompletionHelper) {
        // Skips the helper call when nothing new was inserted.
        if (savedMeasurementTimestamps.isNotEmpty()) {
            dailyActivityCompletionHelper.completeActivities(savedMeasurementTimestamps, "SPO2")
        }
    }

    /**
     * Returns epoch milliseconds cut to the start of the current minute in the default time zone,
     * e.g. 10:42:37.815 becomes 10:42:00.000.
     */
    private fun currentTimeMillisTruncated(): Long {
        return Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
    }

    /**
     * Fails only when no user is signed in; otherwise the three imports run in sequence and
     * success is returned whatever errors they logged.
     */
    override suspend fun doWork(): Result {
        val user = currentUserIdProvider.currentUserId()

        if (user == null) {
            Timber.e("Current user is null")
            return Result.failure()
        }

        val application = MvpApplication.get(context)
        val dailyActivityCompletionHelper = DailyActivityCompletionHelper(application, user)

        // Each block suspends until its import finishes, so the sources never run concurrently and
        // always run in this order.
        withContext(Dispatchers.IO) {
            importMeasurements(user)
        }

        withContext(Dispatchers.IO) {
            importMeasurementFromExternalSource(user, dailyActivityCompletionHelper, googleFitDataSource)
        }

        withContext(Dispatchers.IO) {
            // Looper.prepare throws if the thread already has a Looper, and IO dispatcher threads
            // are reused across runs, so it is called only when myLooper is null.
            if (Looper.myLooper() == null) Looper.prepare()
            importMeasurementFromExternalSource(user, dailyActivityCompletionHelper, samsungDataSource)
        }

        return Result.success()
    }

    /**
     * WorkManager's default factory can only pass a Context and WorkerParameters, so this factory
     * holds the other dependencies and supplies them in create.
     */
    class SaturationImportWorkerFactory(
            private val currentUserIdProvider: CurrentUserIdProvider,
            private val dao: SaturationDao,
            private val subscriptionManager: SubscriptionManager,
            private val saturationGoogleFitDataSource: SaturationGoogleFitDataSource,
            private val saturationDranevikDataSource: SaturationDranevikDataSource,
            private val samsungDataSource: SaturationSamsungHealthDataSource) : ChildWorkerFactory {

        /**
         * Builds a new worker on each call; the held dependencies are shared by every worker it
         * creates.
         */
        override fun create(context: Context, params: WorkerParameters): ListenableWorker {
            return SaturationImportWorker(
                    context,
                    params,
                    currentUserIdProvider,
                    dao,
                    subscriptionManager,
                    saturationGoogleFitDataSource,
                    saturationDranevikDataSource,
                    samsungDataSource)
        }
    }

    companion object
}
