/*
 * Pulls a user's temperature measurements into the local database as a background job and marks
 * daily activities done for newly inserted readings. The cloud source is read first: the whole
 * history on the first sync, otherwise only the changes since the stored sync time. Then the
 * Google Fit source and the Samsung source are read in turn. Each of their readings is inserted or
 * updated by user and timestamp, and gets per-target sync flags. Every step logs its errors
 * through one handler and moves on, so a failure never changes the job's result.
 */
package com.ixtatia.android.workers

import android.content.Context
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.datasources.temperature.TemperatureDataSource
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.TemperatureContentHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import unnamed.DailyActivityCompletionHelper
import unnamed.Logger
import unnamed.SaveResult
import unnamed.SubscriptionManager
import unnamed.TemperatureDescription
import unnamed.TemperatureMeasurement
import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource

/**
 * Imports temperature measurements from the Dranevik cloud and external sources into the local database
 */
class TemperatureImportWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val subscriptionManager: SubscriptionManager,
    private val dao: TemperatureDao,
    private val googleFitDataSource: TemperatureGoogleFitDataSource,
    private val samsungDataSource: TemperatureSamsungHealthDataSource,
    private val dranevikDataSource: TemperatureDranevikDataSource
) : CoroutineWorker(context, workerParams) {
    /**
     * Every caught error in this worker, whether a failed request or a failed row, is passed to
     * this handler with a message naming the data source.
     */
    private val logger = SyncErrorHandler()

    /**
     * The Dranevik cloud import runs first, then Google Fit, then Samsung Health. Each step catches
     * its own errors, so one failing source does not stop the others. The worker still returns
     * success in that case.
     */
    override suspend fun doWork(): Result {
        // Without a user id nothing is imported and the job reports failure; this is the only path
        // that returns failure.
        val currentUserId = currentUserIdProvider.currentUserId() ?: run {
            Logger.error("Current user is null")
            return Result.failure()
        }

        // The cloud import finishes before the helper is built and before either external source
        // is read.
        withContext(Dispatchers.IO) { importMeasurements(currentUserId) }

        val activityCompletionHelper = DailyActivityCompletionHelper(MvpApplication.get(context), currentUserId)

        withContext(Dispatchers.IO) { importMeasurementFromExternalSource(currentUserId, activityCompletionHelper, googleFitDataSource) }

        withContext(Dispatchers.IO) {
            // Looper.prepare throws if the thread already has a Looper, and pooled IO threads can
            // be reused across runs, so it is only called when none exists yet.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            importMeasurementFromExternalSource(currentUserId, activityCompletionHelper, samsungDataSource)
        }

        return Result.success()
    }

    /**
     * Drops seconds and milliseconds, so 10:15:42.731 becomes 10:15:00.000.
     */
    private fun getCurrentMinuteMillis(): Long {
        return Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
    }

    /**
     * An empty list skips the helper call entirely.
     */
    private fun completeTemperatureActivities(savedMeasurementDates: List<Long>, helper: DailyActivityCompletionHelper) {
        if (savedMeasurementDates.isNotEmpty()) {
            helper.completeActivities(savedMeasurementDates, TEMPERATURE)
        }
    }

    private suspend fun importMeasurementFromExternalSource(
        userId: Long,
        helper: DailyActivityCompletionHelper,
        dataSource: TemperatureDataSource
    ) {
        try {
        // The three wrapper cases are handled separately; only the ServiceError message includes
        // the response text.
        when (val response = dataSource.getMeasurements(userId)) {
            is ResponseWrapper.Success -> {
                val savedMeasurementDates = saveMeasurementsAndGetDates(userId, response.data)
                // Readings are saved whether or not a subscription is active; only the activity
                // completion depends on it.
                if (subscriptionManager.hasActiveSubscription()) {
                    completeTemperatureActivities(savedMeasurementDates, helper)
                }
            }

            is ResponseWrapper.ServiceError -> logger.handle(
                response.throwable,
                "Error obtaining data from ${dataSource::class.java.kotlin} $response"
            )

            is ResponseWrapper.GenericError -> logger.handle(
                response.throwable,
                "Error obtaining data from ${dataSource::class.java.kotlin} "
            )
        }
        } catch (e: Throwable) {
            logger.handle(e, "Error when importing data from ${dataSource::class.java.kotlin}")
        }
    }

    private suspend fun importMeasurements(currentUserId: Long) {
        // The never-synced check picks between a full download and an incremental one, and the
        // stored sync time decides which path later runs take.
        if (TemperatureContentHelper.isNeverSynced(context, currentUserId)) {
            importMeasurementsHistory(currentUserId)
        } else {
            importMeasurementsChanges(currentUserId)
        }
    }

    private suspend fun importMeasurementsChanges(currentUserId: Long) {
        // The time is taken before the request and rounded down. The next window therefore starts
        // at or before the moment this fetch began, and a record changed during the fetch is
        // requested again rather than skipped.
        val currentSyncTime = getCurrentMinuteMillis()
        val lastSyncedTime = TemperatureContentHelper.getLastSyncTime(context, currentUserId)

        try {
        when (val result = dranevikDataSource.getMeasurementsChanges(currentUserId, lastSyncedTime)) {

            is ResponseWrapper.Success -> {
                storeChangedMeasurements(currentUserId, result.data)
                // The sync time only advances on success; after any error the old time stays, so
                // the next run asks for the same window again.
                TemperatureContentHelper.setLastSyncTime(context, currentUserId, currentSyncTime)
            }
            is ResponseWrapper.ServiceError -> logger.handle(
                result.throwable,
                "Error obtaining data from ${dranevikDataSource::class.java.kotlin} $result"
            )

            is ResponseWrapper.GenericError -> logger.handle(
                result.throwable,
                "Error obtaining data from ${dranevikDataSource::class.java.kotlin} "
            )
        }
        } catch (e: Throwable) {
            logger.handle(e, "Error when importing data from ${dranevikDataSource::class.java.kotlin}")
        }
    }

    private suspend fun importMeasurementsHistory(currentUserId: Long) {
        // Stored after a successful full download, this time makes TemperatureContentHelper report
        // a prior sync, so later runs take the incremental path.
        val currentSyncTime = getCurrentMinuteMillis()

        try {
        when (val result = dranevikDataSource.getMeasurements(currentUserId)) {

            is ResponseWrapper.Success -> {
                storeHistoryMeasurements(currentUserId, result.data)
                TemperatureContentHelper.setLastSyncTime(context, currentUserId, currentSyncTime)
            }

            is ResponseWrapper.ServiceError -> logger.handle(
                result.throwable,
                "Error obtaining data from ${dranevikDataSource::class.java.kotlin} $result"
            )

            is ResponseWrapper.GenericError -> logger.handle(
                result.throwable,
                "Error obtaining data from ${dranevikDataSource::class.java.kotlin} "
            )
        }
        } catch (e: Throwable) {
            logger.handle(e, "Error when importing data from ${dranevikDataSource::class.java.kotlin}")
        }
    }

    private fun storeChangedMeasurements(userId: Long, measurements: List<TemperatureDescription>) {
        // Change results arrive as TemperatureDescription values and go to a different DAO method
        // than full-history TemperatureMeasurement values.
        dao.saveTemperatureDescriptors(userId, measurements)
    }

    private fun storeHistoryMeasurements(userId: Long, measurements: List<TemperatureMeasurement>) {
        dao.saveTemperatureMeasurements(userId, measurements)
    }

    /**
     * Matches a measurement to stored rows by user and timestamp. With no match, it inserts the
     * row and marks it for creation in the Dranevik cloud. With a match, it always reports Updated,
     * even when nothing was written.
     */
    private fun saveOrUpdateMeasurement(userId: Long, measurement: TemperatureMeasurement): SaveResult {
        // Several stored rows can share one timestamp when they come from different sources; only
        // one from the same source is treated as this reading.
        val matchingMeasurements = dao.getTemperatureMeasurementsByTimestamp(userId, measurement.date)

        return if (matchingMeasurements.isNotEmpty()) {
            val sameSourceMeasurement = matchingMeasurements.firstOrNull { measurement.source == it.source }

            // When the same-source row already equals the new reading, no write or flag change
            // happens.
            if (sameSourceMeasurement != null && sameSourceMeasurement != measurement) {
                // Copying the stored id makes the update and both status calls target the existing
                // row instead of a new one.
                measurement._id = sameSourceMeasurement._id
                // The row is rewritten first. It then ends up flagged for cloud update
                // and synchronized with its source, with no stale entries left behind.
                dao.updateTemperatureMeasurement(measurement)
                dao.updateTemperatureSyncStatus(measurement, DRANEVIK_CLOUD, NEED_UPDATE)
                dao.updateTemperatureSyncStatus(measurement, measurement.source, SYNCHRONIZED)
            }

            SaveResult.Updated
        } else {
            // The id returned by the insert is set on the object before the status calls, because
            // those calls receive this object.
            measurement._id = dao.insertTemperatureMeasurement(measurement)

            dao.updateTemperatureSyncStatus(measurement, DRANEVIK_CLOUD, NEED_CREATE)
            dao.updateTemperatureSyncStatus(measurement, measurement.source, SYNCHRONIZED)

            SaveResult.Inserted
        }
    }

    private fun saveMeasurementsAndGetDates(
        userId: Long,
        temperatureMeasurements: List<TemperatureMeasurement>
    ): MutableList<Long> {
        val insertedMeasurementDates = mutableListOf<Long>()

        for (measurement in temperatureMeasurements) {
            try {
                // Only insertions are collected, so updated readings never complete activities. A
                // reading that throws is logged and left out, and the loop continues with the
                // rest.
                if (saveOrUpdateMeasurement(userId, measurement) == SaveResult.Inserted) {
                    insertedMeasurementDates.add(measurement.date)
                }

            } catch (e: Throwable) {
                logger.handle(e, "Error when saving or updating measurement in local db")
            }
        }
        return insertedMeasurementDates
    }

    companion object {
        /**
         * The activity type passed to the completion helper with the inserted dates.
         */
        private const val TEMPERATURE = "TEMP"
        /**
         * The target id for the cloud. It is passed as the second argument of
         * updateTemperatureSyncStatus, whose third argument takes the status values below, so
         * sharing the value 0 with SYNCHRONIZED does not mix them up.
         */
        private const val DRANEVIK_CLOUD = 0
        private const val SYNCHRONIZED = 0
        private const val NEED_CREATE = 1
        private const val NEED_UPDATE = 2
    }

    /**
     * Keeps the worker's dependencies so that a new worker can be built with them for each run,
     * from the context and parameters passed to create.
     */
    class TemperatureImportWorkerFactory(
        private val currentUserIdProvider: CurrentUserIdProvider,
        private val dao: TemperatureDao,
        private val subscriptionManager: SubscriptionManager,
        private val temperatureGoogleFitDataSource: TemperatureGoogleFitDataSource,
        private val temperatureDranevikDataSource: TemperatureDranevikDataSource,
        private val samsungDataSource: TemperatureSamsungHealthDataSource
    ) : ChildWorkerFactory {

        /**
         * The argument order here differs from the factory's field order. The arguments must
         * follow the worker constructor, where samsungDataSource comes before the Dranevik source.
         */
        override fun create(context: Context, params: WorkerParameters): ListenableWorker =
            TemperatureImportWorker(
                context, params, currentUserIdProvider, subscriptionManager,
                dao, temperatureGoogleFitDataSource, samsungDataSource, temperatureDranevikDataSource
            )
    }
}
