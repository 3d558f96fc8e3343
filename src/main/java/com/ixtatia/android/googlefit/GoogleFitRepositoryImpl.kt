package com.ixtatia.android.googlefit

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.RecordingClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.tasks.Tasks
import com.ixtatia.android.datamodel.BPMeasurement
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import unnamed.GoogleFitRepository
import unnamed.ScheduleSource

/**
 * The Google Fit repository of the application component: blood pressure readings go to and from
 * the history client of the signed-in account. Nothing is written while no account is signed in.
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
            val dataSource = buildDataSource(context)
            val point = DataPoint.builder(dataSource)
                .setTimestamp(measurement.measureDate.time, TimeUnit.MILLISECONDS)
                .setField(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC, measurement.sys.toFloat())
                .setField(HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC, measurement.dia.toFloat())
                .build()
            Tasks.await(historyClient.insertData(DataSet.builder(dataSource).add(point).build()))
            true
        }

    override fun isSyncRequired(context: Context, measurementDate: Long, userId: Long): Single<Boolean> =
        Single.fromCallable {
            if (!isSignedIn()) return@fromCallable false
            val request = DataDeleteRequest.Builder()
                .addDataSource(buildDataSource(context))
                .addDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE)
                .setTimeInterval(measurementDate, measurementDate + 1, TimeUnit.MILLISECONDS)
                .build()
            Tasks.await(historyClient.deleteData(request))
            true
        }

    private fun buildDataSource(context: Context): DataSource =
        DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE)
            .setType(0)
            .build()
}
