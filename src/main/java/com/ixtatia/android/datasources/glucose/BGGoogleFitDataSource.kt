/*
 * Reads, writes and deletes blood glucose readings in the Google Fit history store. Each operation
 * builds a Fit request and starts it through a history client from GoogleFitUtils. It then hands
 * executeWithPlayServices two lambdas: one completes a deferred from the task listeners, and the
 * other turns the completed value into a ResponseWrapper. Reads turn each DataPoint into a
 * GlucoseMeasurement and writes do the reverse, translating the meal relation between the two
 * numbering schemes. Deletes and writes both target the raw source from buildDataSource, so they
 * must agree on that source.
 */
package com.ixtatia.android.datasources.glucose

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.datasources.GoogleFitDataSource
import com.ixtatia.android.fit.GoogleFitUtils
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
import java.util.concurrent.TimeUnit
import unnamed.DeviceIdUtils
import unnamed.GlucoseMeasurement
import unnamed.SyncRemoteDataSource

/**
 * Holds only the application context; every call builds its own request and client, so nothing is
 * shared between calls.
 */
class BGGoogleFitDataSource(
    private val appContext: Context,
) : SyncRemoteDataSource<Boolean>, GoogleFitDataSource, BGDataSource {

    val context: Context get() = appContext

    /**
     * The three BGDataSource entry points forward to the sync methods below, so both interfaces
     * share one implementation.
     */
    override suspend fun saveOrUpdateMeasurement(measurement: GlucoseMeasurement) = save(measurement)

    override suspend fun getMeasurements(userId: Long) = fetchList(userId)

    override suspend fun deleteMeasurement(measurement: GlucoseMeasurement) = delete(measurement)

    /**
     * Returns every Fit glucose point in the window as one list with no paging; userId is not sent
     * to Fit but stamped onto each converted measurement.
     */
    override suspend fun fetchList(userId: Long): ResponseWrapper<List<GlucoseMeasurement>> {
        return executeWithPlayServices<DataReadResponse, List<GlucoseMeasurement>>(context, { deferred ->
            val cal = Calendar.getInstance()
            val now = cal.timeInMillis
            // Only the year is reset, so the window starts at this same month, day and clock time
            // in 2017 and ends at the moment of the call.
            cal.set(Calendar.YEAR, 2017)
            val startTime = cal.timeInMillis
            // enableServerQueries lets the read include data held on the Fit server, not only what
            // is on the device.
            val request: DataReadRequest = DataReadRequest.Builder()
                .read(HealthDataTypes.TYPE_BLOOD_GLUCOSE)
                .enableServerQueries()
                .setTimeRange(startTime, now, TimeUnit.MILLISECONDS)
                .build()
            GoogleFitUtils.buildHistoryClient(context)
                .readData(request)
                .addOnSuccessListener { data ->
                    deferred.complete(data)
                }
                .addOnFailureListener { e ->
                    deferred.completeExceptionally(e)
                }
                // Cancels the deferred without a cause.
                .addOnCanceledListener { deferred.cancel() }
        }, { result ->
            if (result.status == Status.RESULT_SUCCESS) {
                // Points from all returned data sets are flattened in the order the sets arrive; a
                // response with no points yields Success with an empty list.
                val dataSetList = mutableListOf<DataPoint>()
                result.dataSets.forEach {
                    dataSetList.addAll(it.dataPoints)
                }
                ResponseWrapper.Success(
                    dataSetList.map {
                        it.convertGlucosePoint(userId)
                    }
                )
            } else {
                // Any status other than RESULT_SUCCESS becomes a GenericError carrying the status
                // message.
                ResponseWrapper.GenericError(Exception(result.status.statusMessage))
            }
        })
    }

    /**
     * Deletes by time rather than identity: the interval covers only the millisecond at
     * measureDate, so every glucose point from this app's source at that instant is removed.
     */
    override suspend fun delete(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        return executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val request = DataDeleteRequest.Builder()
                .addDataSource(buildDataSource(context))
                .addDataType(HealthDataTypes.TYPE_BLOOD_GLUCOSE)
                .setTimeInterval(measurement.measureDate, measurement.measureDate + 1, TimeUnit.MILLISECONDS)
                .build()
            GoogleFitUtils.buildHistoryClient(context)
                .deleteData(request)
                .addOnCompleteListener { status ->
                    run {
                        // The callback result is narrowed to RESULT_SUCCESS or RESULT_CANCELED before the
                        // mapper sees it.
                        if (status.isSuccessful) {
                            deferred.complete(Status.RESULT_SUCCESS)
                        } else {
                            deferred.complete(Status.RESULT_CANCELED)
                        }
                    }
                }
        }, GlucoseStatusMapper)
    }

    /**
     * Inserts one data point; a failed task completes with RESULT_CANCELED, which the mapper turns
     * into a GenericError, while success gives Success(true).
     */
    override suspend fun save(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        return executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val dataSet = buildDataSource(context).createGlucoseDataSet(measurement)
            GoogleFitUtils.buildHistoryClient(context)
                .insertData(dataSet)
                .addOnCompleteListener { status ->
                    run {
                        if (status.isSuccessful) {
                            deferred.complete(Status.RESULT_SUCCESS)
                        } else {
                            deferred.complete(Status.RESULT_CANCELED)
                        }
                    }
                }
        }, GlucoseDeleteStatusMapper)
    }

    private fun DataPoint.convertGlucosePoint(userId: Long): GlucoseMeasurement {
        // Fit meal relation 3 becomes 1 and 4 becomes 2; any other value yields null, the inverse
        // of the mapping in toGlucoseDataPoint.
        val meal = when (getValue(HealthFields.FIELD_TEMPORAL_RELATION_TO_MEAL).asInt()) {
            3 -> 1
            4 -> 2
            else -> null
        }
        // The device id falls back to "0" when the point's source has no device, and the level is
        // widened from Fit's Float to Double.
        return GlucoseMeasurement(
            userId,
            getTimestamp(TimeUnit.MILLISECONDS),
            DeviceIdUtils.toDeviceId(dataSource.device?.uid ?: "0"),
            getValue(HealthFields.FIELD_BLOOD_GLUCOSE_LEVEL).asFloat().toDouble(),
            null,
            null,
            3,
            null,
            null,
            null,
            meal,
        )
    }

    /**
     * Wraps the single point in a data set on the same source, as insertData takes a whole data
     * set.
     */
    private fun DataSource.createGlucoseDataSet(measurement: GlucoseMeasurement): DataSet {
        return DataSet.builder(this).add(toGlucoseDataPoint(measurement)).build();
    }

    private fun DataSource.toGlucoseDataPoint(measurement: GlucoseMeasurement): DataPoint {
        // Reverse meal mapping: 1 becomes 3 and 2 becomes 4; anything else leaves the Fit field
        // unset instead of writing a value.
        val rel = when (measurement.mealTimeRelation) {
            1 -> 3
            2 -> 4
            else -> null
        }
        // The level is narrowed to Float for the Fit field, so a value such as 5.55 is stored as
        // the nearest float.
        val dataPoint1 = DataPoint.builder(this).setField(HealthFields.FIELD_BLOOD_GLUCOSE_LEVEL, measurement.glucose.toFloat()).setTimestamp(
            measurement.measureDate,
            TimeUnit.MILLISECONDS
        )
        if (rel != null) {
            dataPoint1.setField(HealthFields.FIELD_TEMPORAL_RELATION_TO_MEAL, rel);
        }
        return dataPoint1.build()
    }

    /**
     * Save and delete both build their source here, so a delete only matches points written under
     * the same package, type and stream name.
     */
    override fun buildDataSource(context: Context): DataSource {
        return DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_BLOOD_GLUCOSE)
            .setType(DataSource.TYPE_RAW)
            .setStreamName("Dranevik-bg")
            .build()
    }

    companion object

}
