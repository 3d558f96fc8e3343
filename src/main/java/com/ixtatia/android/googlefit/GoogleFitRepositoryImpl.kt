/*
 * Each public call wraps blocking Google Fit or WorkManager work in an Rx Single, Observable or
 * Completable through fromCallable or fromAction, so the work runs only on subscription. Every
 * Google Fit read goes through read(), which returns an empty list while signed out; readRecords
 * converts its points into HealthRecords. Bulk blood pressure syncs filter the local readings by
 * date and call the single-reading requestSync for each one, blocking on every call. Finished
 * days' summaries are kept in a map guarded by its own lock until clearCache. The periodic export
 * is one unique WorkManager job, and scheduleWork, hasPendingSync and cancelWork all address it
 * through the name WORK_NAME.
 */
package com.ixtatia.android.googlefit

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.RecordingClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.os.Build
import android.provider.Settings
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.fitness.data.HealthDataTypes
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.GoogleFitRequestHandler
import com.ixtatia.android.mvp.MvpApplication
import io.reactivex.Completable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import unnamed.ActivityRecord
import unnamed.DailySummary
import unnamed.DateUtils
import unnamed.DeviceInfo
import unnamed.HealthRecord
import unnamed.Measurement
import unnamed.SyncOptions
import unnamed.GoogleFitBloodPressureHelper
import unnamed.GoogleFitRepository
import unnamed.GoogleFitSteps
import unnamed.StepGoalSource

/**
 * The Google Fit repository of the application component: blood pressure readings go to and from
 * the history client of the signed-in account, today's steps and activity segments come from it,
 * (off the main thread, as Google Fit's calls must be), and the step goal from the local storage; steps come as day summaries and records, weights as
 * measurements. Nothing is read or written while no account is signed in.
 */
class GoogleFitRepositoryImpl(
    private val historyClient: HistoryClient,
    private val recordingClient: RecordingClient,
    private val storage: StepGoalSource
) : GoogleFitRepository {

    /**
     * This is set after construction; while it is null, or yields no account, isSignedIn is false
     * and every Google Fit read or write is skipped.
     */
    @JvmField
    var accountProvider: Provider<GoogleSignInAccount>? = null

    private fun isSignedIn(): Boolean = accountProvider?.get() != null

    override fun requestSync(context: Context, userId: Long, measurement: BPMeasurement): Single<Boolean> =
        Single.fromCallable {
            // False means only that no account is signed in; a failed insert makes Tasks.await
            // throw instead, and the Single then ends in an error.
            if (!isSignedIn()) return@fromCallable false
            Tasks.await(historyClient.insertData(GoogleFitBloodPressureHelper.buildDataSet(context, measurement)))
            // Tasks.await blocks and may not run on the main thread, so the work is moved to the
            // io scheduler.
            true
        }.subscribeOn(Schedulers.io())

    override fun deleteMeasurement(context: Context, measurementDate: Long, userId: Long): Single<Boolean> =
        Single.fromCallable {
            if (!isSignedIn()) return@fromCallable false
            Tasks.await(historyClient.deleteData(GoogleFitBloodPressureHelper.buildDeleteRequest(context, measurementDate)))
            true
        }.subscribeOn(Schedulers.io())

    /** Writes every local reading of the user; emits how many were written. */
    fun saveMeasurements(context: Context, userId: Long): Single<Int> =
        Single.fromCallable {
            // Each reading is written in turn, blocking until its insert finishes; for example,
            // three readings while signed in give 3, and any number while signed out gives 0. One
            // failed insert makes the whole Single fail, and the count is lost. No scheduler is
            // set here, so the subscribing thread waits through all the inserts.
            BloodPressureMeasurementsProvider.getAllMeasurements(context, userId).count { requestSync(context, userId, it).blockingGet() }
        }

    override fun getStepGoal(): Observable<Int> =
        Observable.fromCallable {
            // Sums FIELD_STEPS over every step-count delta point from local midnight until now;
            // for example, points of 1200 and 800 give 2000, and while signed out the sum is 0. No
            // scheduler is set, so this runs on the subscribing thread, and Tasks.await rejects
            // the main thread.
            readToday(DataType.TYPE_STEP_COUNT_DELTA).sumOf { it.getValue(Field.FIELD_STEPS).asInt() }
        }

    override fun getActivityRecords(): Observable<List<ActivityRecord>> =
        Observable.fromCallable {
            readToday(DataType.TYPE_ACTIVITY_SEGMENT).map {
                // Milliseconds from the start of the segment to its end; for example, a 30-minute
                // segment gives 1800000, which is then stored as an Int.
                val duration = it.getEndTime(TimeUnit.MILLISECONDS) - it.getStartTime(TimeUnit.MILLISECONDS)
                ActivityRecord(it.getValue(Field.FIELD_ACTIVITY).asInt(), duration.toInt())
            }
        }

    /**
     * Goal settings come from local storage, not from Google Fit, so they do not depend on a
     * signed-in account.
     */
    override fun getGoalSettings(): Observable<GoogleFitSteps> = storage.observeAll().toObservable()

    /** Day summaries already read, by day. */
    private val summaries = HashMap<Long, DailySummary>()

    /**
     * Read from the history client on every access; it is used where no context is passed in, such
     * as the WorkManager calls.
     */
    private val context: Context get() = historyClient.applicationContext

    override fun requestSync(context: Context, userId: Long, lastSync: Long): Single<Boolean> =
        Single.fromCallable { readingsSince(context, userId, lastSync).all { requestSync(context, userId, it).blockingGet() } }

    override fun isSyncRequired(context: Context, userId: Long, options: SyncOptions): Single<Boolean> =
        Single.fromCallable { readingsSince(context, userId, options.lastSync).isNotEmpty() }

    override fun hasPendingSync(): Single<Boolean> = Single.fromCallable {
        // get() blocks on the WorkManager future; runs that succeeded, failed or were canceled do
        // not count as pending.
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK_NAME).get().any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
    }

    override fun getDeviceInfo(context: Context, userId: Long): Single<DeviceInfo> = Single.fromCallable {
        // When ANDROID_ID is null, the user id as text is used instead; the third value is always
        // null.
        DeviceInfo(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: userId.toString(), Build.MODEL, null)
    }

    override fun cancelWork() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    /**
     * This locks the same map that getSummaryForDay writes, so a clear cannot interleave with an
     * insert.
     */
    override fun clearCache(): Completable = Completable.fromAction { synchronized(summaries) { summaries.clear() } }

    override fun getCurrentSummary(): Single<DailySummary> = getSummaryForDay(startOfDay(System.currentTimeMillis()))

    override fun observeLatestSummary(): Observable<DailySummary> = getCurrentSummary().toObservable()

    override fun getSummaryForDay(dateTimestamp: Long): Single<DailySummary> = Single.fromCallable {
        // Any time of day is first moved to that day's local midnight, so two timestamps on the
        // same day share one cache key.
        val day = startOfDay(dateTimestamp)
        val summary = DailySummary(day, readRecords(DataType.TYPE_STEP_COUNT_DELTA, day, endOfDay(day)).sumOf { it.value.toInt() })
        // Steps are read from Google Fit on every call, even for a cached day; the cache decides
        // only which object is returned. For a day that is over (midnight plus 24 hours is at or
        // before now), getOrPut keeps the first summary stored, including a 0-step one read while
        // signed out, until clearCache. The summary for today is never stored.
        if (endOfDay(day) <= System.currentTimeMillis()) synchronized(summaries) { summaries.getOrPut(day) { summary } } else summary
    }

    /**
     * The range starts at epoch 0, so every step record up to now is read in a single request.
     */
    override fun getAllRecords(): Single<List<HealthRecord>> = getRecordsInRange(0, System.currentTimeMillis())

    override fun observeAllRecords(): Observable<List<HealthRecord>> = getAllRecords().toObservable()

    override fun getCount(): Single<Int> = getAllRecords().map { it.size }

    override fun countMeasurements(context: Context, dateTimestamp: Long): Single<Int> = Single.fromCallable {
        // Blood pressure points are turned into HealthRecords only to be counted; their value is
        // fixed at 0.
        readRecords(HealthDataTypes.TYPE_BLOOD_PRESSURE, startOfDay(dateTimestamp), endOfDay(dateTimestamp)).size
    }

    override fun getRecordsInRange(startTime: Long, endTime: Long): Single<List<HealthRecord>> =
        Single.fromCallable { readRecords(DataType.TYPE_STEP_COUNT_DELTA, startTime, endTime) }

    override fun observeRecords(startTime: Long, endTime: Long): Observable<List<HealthRecord>> = getRecordsInRange(startTime, endTime).toObservable()

    override fun getAllMeasurements(): Single<List<Measurement>> = getMeasurements(0, System.currentTimeMillis())

    override fun observeAllMeasurements(): Observable<List<Measurement>> = getAllMeasurements().toObservable()

    override fun getMeasurements(startTime: Long, endTime: Long): Single<List<Measurement>> = Single.fromCallable {
        // The weight comes from the record's float value, and the date comes from the point's
        // start time in milliseconds.
        readRecords(DataType.TYPE_WEIGHT, startTime, endTime).map { Measurement(weight = it.value, measureDate = Date(it.startTime)) }
    }

    override fun getMeasurementsAndRecords(dateTimestamp: Long): Single<Pair<List<Measurement>, List<HealthRecord>>> {
        val day = startOfDay(dateTimestamp)
        // Both reads cover the same local day; zip pairs their results and fails if either read
        // fails.
        return Single.zip(getMeasurements(day, endOfDay(day)), getRecordsInRange(day, endOfDay(day))) { measurements, records -> Pair(measurements, records) }
    }

    override fun observeMeasurementsAndRecords(dateTimestamp: Long): Observable<Pair<List<Measurement>, List<HealthRecord>>> =
        getMeasurementsAndRecords(dateTimestamp).toObservable()

    override fun observeSummaryForDay(dateTimestamp: Long): Observable<DailySummary> = getSummaryForDay(dateTimestamp).toObservable()

    /** Exports the user's blood pressure readings to Google Fit every frequencyHours hours. */
    override fun scheduleWork(frequencyHours: Int): Completable = Completable.fromAction {
        // With no current user, the action completes without scheduling anything.
        val userId = MvpApplication.getCurrentUserId(context) ?: return@fromAction
        val request = PeriodicWorkRequest.Builder(AsyncReceiverWorker::class.java, frequencyHours.toLong(), TimeUnit.HOURS)
            .setInputData(GoogleFitRequestHandler.createSaveBPMeasurementsData(userId))
            .build()
        // UPDATE keeps an already scheduled job and gives it the new interval and input rather
        // than adding a second one; for example, 6 runs the export every six hours, and
        // WorkManager never repeats more often than every 15 minutes.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    private fun readingsSince(context: Context, userId: Long, lastSync: Long): List<BPMeasurement> =
        BloodPressureMeasurementsProvider.getAllMeasurements(context, userId).filter { it.measureDate.time > lastSync }

    private fun readRecords(dataType: DataType, startTime: Long, endTime: Long): List<HealthRecord> =
        read(dataType, startTime, endTime).map {
            // Only weight reads FIELD_WEIGHT. Steps read FIELD_STEPS and become floats, so 1234
            // becomes 1234.0. Blood pressure reads no field and always gets 0.
            val field = if (dataType == DataType.TYPE_WEIGHT) Field.FIELD_WEIGHT else Field.FIELD_STEPS
            val value = when (dataType) {
                HealthDataTypes.TYPE_BLOOD_PRESSURE -> 0f
                DataType.TYPE_WEIGHT -> it.getValue(field).asFloat()
                else -> it.getValue(field).asInt().toFloat()
            }
            HealthRecord(dataType.name, it.getStartTime(TimeUnit.MILLISECONDS), it.getEndTime(TimeUnit.MILLISECONDS), value)
        }

    private fun startOfDay(time: Long): Long = DateUtils.startOfDay(Date(time)).time

    /**
     * A day's range runs from local midnight to midnight plus 86400000 ms; for example, 15:00 on
     * one day maps to that day's 00:00 and the next day's 00:00.
     */
    private fun endOfDay(time: Long): Long = startOfDay(time) + TimeUnit.DAYS.toMillis(1)

    /** The points of one data type from today's local midnight up to now. */
    private fun readToday(dataType: DataType): List<DataPoint> = read(dataType, startOfDay(System.currentTimeMillis()), System.currentTimeMillis())

    private fun read(dataType: DataType, startTime: Long, endTime: Long): List<DataPoint> {
        // While signed out, every read returns an empty list, so callers get zero or empty results
        // rather than an error.
        if (!isSignedIn()) return emptyList()
        val request = DataReadRequest.Builder()
            .read(dataType)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()
        // This blocks until Google Fit answers. A failed task makes Tasks.await throw, which
        // fromCallable turns into an error. The points of all returned data sets are joined into
        // one list.
        return Tasks.await(historyClient.readData(request)).dataSets.flatMap { it.dataPoints }
    }

    private companion object {
        /**
         * The single unique-work name under which the periodic export is scheduled, checked and
         * canceled.
         */
        const val WORK_NAME = "google_fit_export"
    }
}
