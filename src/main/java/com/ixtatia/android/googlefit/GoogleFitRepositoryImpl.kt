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
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import unnamed.ActivityRecord
import unnamed.GoogleFitBloodPressureHelper
import unnamed.GoogleFitRepository
import unnamed.GoogleFitSteps
import unnamed.ScheduleSource

/**
 * The Google Fit repository of the application component: blood pressure readings go to and from
 * the history client of the signed-in account, today's steps and activity segments come from it,
 * and the step goal from the local storage. Nothing is read or written while no account is signed
 * in.
 */
class GoogleFitRepositoryImpl(
    private val historyClient: HistoryClient,
    private val recordingClient: RecordingClient,
    private val storage: ScheduleSource
) : GoogleFitRepository {

    @JvmField
    var accountProvider: Provider<GoogleSignInAccount>? = null

    private fun isSignedIn(): Boolean = accountProvider?.get() != null

    override fun requestSync(context: Context, userId: Long, measurement: BPMeasurement): Single<Boolean> =
        Single.fromCallable {
            if (!isSignedIn()) return@fromCallable false
            Tasks.await(historyClient.insertData(GoogleFitBloodPressureHelper.buildDataSet(context, measurement)))
            true
        }

    override fun isSyncRequired(context: Context, measurementDate: Long, userId: Long): Single<Boolean> =
        Single.fromCallable {
            if (!isSignedIn()) return@fromCallable false
            Tasks.await(historyClient.deleteData(GoogleFitBloodPressureHelper.buildDeleteRequest(context, measurementDate)))
            true
        }

    /** Writes every local reading of the user; emits how many were written. */
    fun saveMeasurements(context: Context, userId: Long): Single<Int> =
        Single.fromCallable {
            BloodPressureMeasurementsProvider.getAllMeasurements(context, userId).count { requestSync(context, userId, it).blockingGet() }
        }

    override fun getStepGoal(): Observable<Int> =
        Observable.fromCallable {
            readToday(DataType.TYPE_STEP_COUNT_DELTA).sumOf { it.getValue(Field.FIELD_STEPS).asInt() }
        }

    override fun getActivityRecords(): Observable<List<ActivityRecord>> =
        Observable.fromCallable {
            readToday(DataType.TYPE_ACTIVITY_SEGMENT).map {
                val duration = it.getEndTime(TimeUnit.MILLISECONDS) - it.getStartTime(TimeUnit.MILLISECONDS)
                ActivityRecord(it.getValue(Field.FIELD_ACTIVITY).asInt(), duration.toInt())
            }
        }

    override fun getGoalSettings(): Observable<GoogleFitSteps> = storage.observeAll().toObservable()

    /** The points of one data type from today's local midnight up to now. */
    private fun readToday(dataType: DataType): List<DataPoint> {
        if (!isSignedIn()) return emptyList()
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val request = DataReadRequest.Builder()
            .read(dataType)
            .setTimeRange(calendar.timeInMillis, now, TimeUnit.MILLISECONDS)
            .build()
        return Tasks.await(historyClient.readData(request)).dataSets.flatMap { it.dataPoints }
    }
}
