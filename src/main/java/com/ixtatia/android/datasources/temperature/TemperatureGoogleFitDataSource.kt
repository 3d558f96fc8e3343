package com.ixtatia.android.datasources.temperature

import android.content.Context
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.ixtatia.android.datasources.GoogleFitDataSource
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.io.network.response.ResponseWrapper
import java.util.concurrent.TimeUnit
import unnamed.TemperatureMeasurement2

/**
 * Writes body temperature readings to Google Fit and removes them, as the saturation source does.
 */
class TemperatureGoogleFitDataSource(
    private val appContext: Context,
) : GoogleFitDataSource {

    val context: Context get() = appContext

    suspend fun saveMeasurement(measurement: TemperatureMeasurement2): ResponseWrapper<Boolean> =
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
    suspend fun deleteMeasurement(measurement: TemperatureMeasurement2): ResponseWrapper<Boolean> =
        executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val request = DataDeleteRequest.Builder()
                .addDataSource(buildDataSource(context))
                .addDataType(HealthDataTypes.TYPE_BODY_TEMPERATURE)
                .setTimeInterval(measurement.date, measurement.date + 1, TimeUnit.MILLISECONDS)
                .build()
            GoogleFitUtils.buildHistoryClient(context)
                .deleteData(request)
                .addOnCompleteListener { status ->
                    deferred.complete(if (status.isSuccessful) Status.RESULT_SUCCESS else Status.RESULT_CANCELED)
                }
        }, TemperatureStatusMapper)

    private fun toTemperatureDataPoint(measurement: TemperatureMeasurement2): DataPoint =
        DataPoint.builder(buildDataSource(context))
            .setTimestamp(measurement.date, TimeUnit.MILLISECONDS)
            .setField(HealthFields.FIELD_BODY_TEMPERATURE, measurement.temperature.toFloat())
            .build()

    override fun buildDataSource(context: Context): DataSource {
        return DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_BODY_TEMPERATURE)
            .setType(0)
            .build()
    }
}
