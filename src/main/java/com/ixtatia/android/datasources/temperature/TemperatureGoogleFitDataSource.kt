/*
 * Moves body temperature readings between the app's TemperatureMeasurement objects and the Google
 * Fit history API. Each public operation passes two blocks to executeWithPlayServices. The first
 * starts a Fit task and settles the given deferred from that task's listeners. The second turns
 * the finished result into a ResponseWrapper. Reads take every temperature point Fit returns,
 * while saves and deletes use the raw source that buildDataSource builds for this app's package.
 */
package com.ixtatia.android.datasources.temperature

import android.content.Context
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import java.util.Calendar
import unnamed.DeviceIdUtils
import com.ixtatia.android.datasources.GoogleFitDataSource
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.io.network.response.ResponseWrapper
import java.util.concurrent.TimeUnit
import unnamed.TemperatureMeasurement

/**
 * Writes body temperature readings to Google Fit and removes them, as the saturation source does.
 */
class TemperatureGoogleFitDataSource(
    private val appContext: Context,
) : GoogleFitDataSource, TemperatureDataSource {

    /**
     * Every operation reads the context through this getter and also passes it on to
     * buildDataSource.
     */
    val context: Context get() = appContext

    /**
     * Reads the user's body temperatures in Google Fit from the same date in 2017 up to now, as
     * the saturation source reads SpO2.
     */
    override suspend fun getMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement>> =
        executeWithPlayServices<DataReadResponse, List<TemperatureMeasurement>>(context, { deferred ->
            val cal: Calendar = Calendar.getInstance()
            // now is taken before the year changes, so one Calendar gives both ends of the range.
            val now = cal.timeInMillis
            // Only the year changes, so the start keeps this moment's month, day and time of day.
            // On a leap day the lenient Calendar rolls over to the following day.
            cal.set(Calendar.YEAR, 2017)
            // enableServerQueries lets the read include data held on Fit's servers as well as data
            // on the device.
            val request = DataReadRequest.Builder()
                .read(HealthDataTypes.TYPE_BODY_TEMPERATURE)
                .enableServerQueries()
                .setTimeRange(cal.timeInMillis, now, TimeUnit.MILLISECONDS)
                .build()
            // Each of the task's three outcomes settles the deferred, so the waiting block resumes
            // however the task ends.
            GoogleFitUtils.buildHistoryClient(context)
                .readData(request)
                .addOnSuccessListener { deferred.complete(it) }
                .addOnFailureListener { deferred.completeExceptionally(it) }
                .addOnCanceledListener { deferred.cancel() }
        }, { result ->
            if (result.status == Status.RESULT_SUCCESS) {
                // Points from all returned data sets are flattened into one list. A point whose
                // source has no device uid gets the string "0", and its float value is widened to
                // Double.
                ResponseWrapper.Success(result.dataSets.flatMap { it.dataPoints }.map { point ->
                    TemperatureMeasurement(
                        userId, point.getTimestamp(TimeUnit.MILLISECONDS),
                        DeviceIdUtils.toDeviceId(point.dataSource.device?.uid ?: "0"),
                        point.getValue(HealthFields.FIELD_BODY_TEMPERATURE).asFloat().toDouble(),
                        null, null, GOOGLE_FIT
                    )
                })
            } else {
                // Any status other than success becomes a GenericError carrying the status
                // message.
                ResponseWrapper.GenericError(Exception(result.status.statusMessage))
            }
        })

    /**
     * Inserts a data set holding one point. The task's outcome is reduced to RESULT_SUCCESS or
     * RESULT_CANCELED, dropping any failure's exception, and TemperatureStatusMapper turns that
     * status into the result.
     */
    suspend fun saveMeasurement(measurement: TemperatureMeasurement): ResponseWrapper<Boolean> =
        executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val dataSet = DataSet.builder(buildDataSource(context)).add(toTemperatureDataPoint(measurement)).build()
            GoogleFitUtils.buildHistoryClient(context)
                .insertData(dataSet)
                .addOnCompleteListener { status ->
                    deferred.complete(if (status.isSuccessful) Status.RESULT_SUCCESS else Status.RESULT_CANCELED)
                }
        }, TemperatureStatusMapper)

    /**
     * Removes the point over the window date to date + 1 ms.
     */
    suspend fun deleteMeasurement(measurement: TemperatureMeasurement): ResponseWrapper<Boolean> =
        executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val request = DataDeleteRequest.Builder()
                .addDataSource(buildDataSource(context))
                .addDataType(HealthDataTypes.TYPE_BODY_TEMPERATURE)
                .setTimeInterval(measurement.date, measurement.date + 1, TimeUnit.MILLISECONDS)
                .build()
            // Only points of this app's raw source are in scope, so temperatures that other
            // sources wrote at the same moment are left alone.
            GoogleFitUtils.buildHistoryClient(context)
                .deleteData(request)
                .addOnCompleteListener { status ->
                    deferred.complete(if (status.isSuccessful) Status.RESULT_SUCCESS else Status.RESULT_CANCELED)
                }
        }, TemperatureStatusMapper)

    /**
     * The point's source is built the same way as the set's source, so the two match when
     * saveMeasurement adds the point.
     */
    private fun toTemperatureDataPoint(measurement: TemperatureMeasurement): DataPoint =
        DataPoint.builder(buildDataSource(context))
            .setTimestamp(measurement.date, TimeUnit.MILLISECONDS)
            .setField(HealthFields.FIELD_BODY_TEMPERATURE, measurement.temperature.toFloat())
            .build()

    /**
     * Each call builds a new source from the same package, data type and raw type, so all
     * operations name the same source.
     */
    override fun buildDataSource(context: Context): DataSource {
        return DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_BODY_TEMPERATURE)
            .setType(DataSource.TYPE_RAW)
            .build()
    }

    companion object {
        /** The source number of Google Fit readings, as the saturation source gives them. */
        private const val GOOGLE_FIT = 3
    }
}
