/*
 * Reads, writes and deletes oxygen saturation readings in the Google Fit history store, using the
 * same request, deferred and mapper pattern as the glucose source. Each operation builds a Fit
 * request, starts it through a GoogleFitUtils history client and completes a deferred from the
 * task listeners. It then lets executeWithPlayServices map that value to a ResponseWrapper. Reads
 * return one BasePagingResponse holding every point in the window. Writes and deletes go through
 * the raw source from buildDataSource.
 */
package com.ixtatia.android.datasources.saturation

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
import unnamed.BasePagingResponse
import unnamed.DeviceIdUtils
import unnamed.MeasurementSource
import unnamed.SaturationMeasurement
import unnamed.SaturationRemoteDataSource

/**
 * Keeps only the application context; nothing is cached between calls.
 */
class SaturationGoogleFitDataSource(
    private val appContext: Context,
) : SaturationRemoteDataSource,GoogleFitDataSource, MeasurementSource<SaturationMeasurement, DataPoint> {

    val context: Context get() = appContext

    // The import reads its one page through here.
    override suspend fun getMeasurementsPage(userId: Long, offset: Int) = readSamples(userId, offset)

    /**
     * Returns the whole window as a single page, so totalCount always equals the number of items;
     * userId only tags the converted results.
     */
    override suspend fun readSamples(
        userId: Long,
        count: Int,
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurement>> =
        executeWithPlayServices<DataReadResponse, BasePagingResponse<SaturationMeasurement>>(context, { deferred ->
            val cal: Calendar = Calendar.getInstance()
            val now = cal.timeInMillis
            // Only the year is reset, so the window runs from this same month, day and clock time
            // in 2017 up to the call.
            cal.set(Calendar.YEAR, 2017)
            val startTime = cal.timeInMillis
            // enableServerQueries lets the read include data held on the Fit server as well as the
            // device.
            val request: DataReadRequest = DataReadRequest.Builder()
                .read(HealthDataTypes.TYPE_OXYGEN_SATURATION)
                .enableServerQueries()
                .setTimeRange(startTime, now, TimeUnit.MILLISECONDS)
                .build()
            GoogleFitUtils.buildHistoryClient(context)
                .readData(request)
                .addOnSuccessListener { data ->
                    run {
                        deferred.complete(data)
                    }
                }
                .addOnFailureListener { e ->
                    run {
                        deferred.completeExceptionally(e)
                    }
                }
                // Cancels the deferred without a cause.
                .addOnCanceledListener { deferred.cancel() }
        }, { result ->
            if (result.status == Status.RESULT_SUCCESS) {
                // Points of all data sets are flattened in arrival order; no points gives Success
                // with totalCount 0 and an empty item list.
                val dataSetList: MutableList<DataPoint> = mutableListOf()
                result.dataSets.forEach {
                    dataSetList.addAll(it.dataPoints)
                }
                ResponseWrapper.Success(BasePagingResponse(
                    totalCount = dataSetList.size,
                    items = dataSetList.map {
                        it.convertSaturationPoint(userId)
                    }
                ))
            } else {
                // Any status other than RESULT_SUCCESS becomes a GenericError with the status
                // message.
                ResponseWrapper.GenericError(Exception(result.status.statusMessage))
            }
        })

    /**
     * Removes the point over the window date to date + 1 ms.
     */
    override suspend fun deleteSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        executeWithPlayServices<Status, Boolean>(context, { deferred ->
            val request = DataDeleteRequest.Builder()
                .addDataSource(buildDataSource(context))
                .addDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION)
                .setTimeInterval(measurement.date, measurement.date + 1, TimeUnit.MILLISECONDS)
                .build()
            // A failed task completes the deferred with RESULT_CANCELED, which
            // SaturationStatusMapper turns into a GenericError; success becomes Success(true).
            GoogleFitUtils.buildHistoryClient(context)
                .deleteData(request)
                .addOnCompleteListener { status ->
                    run {
                        if (status.isSuccessful) {
                            deferred.complete(Status.RESULT_SUCCESS)
                        } else {
                            deferred.complete(Status.RESULT_CANCELED)
                        }
                    }
                }
        }, SaturationStatusMapper)

    /**
     * Shares deleteSample's implementation, so both interface methods remove the same
     * one-millisecond window.
     */
    override suspend fun removeSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        deleteSample(measurement)

    /**
     * Writes a new data set, the same steps the glucose save uses.
     */
    override suspend fun insertSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        executeWithPlayServices<Status, Boolean> (context, { deferred ->
            val dataSet = buildDataSource(context).createSaturationDataSet(measurement)
            // The point is inserted under the raw source, so deleteSample, which builds an
            // identical source, can later reach it.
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
        }, SaturationDeleteStatusMapper)

    /**
     * Only user, time, device and saturation are read; other Fit fields are dropped, and a source
     * without a device gives the device id "0".
     */
    private fun DataPoint.convertSaturationPoint(userId: Long): SaturationMeasurement {
        return SaturationMeasurement(
            userId,
            getTimestamp(TimeUnit.MILLISECONDS),
            DeviceIdUtils.toDeviceId(dataSource.device?.uid ?: "0"),
            getValue(HealthFields.FIELD_OXYGEN_SATURATION).asFloat().toDouble(),
            null,
            null,
            null,
            3,
            null,
            null,
            null,
        )
    }

    private fun DataSource.createSaturationDataSet(measurement: SaturationMeasurement): DataSet =
        DataSet.builder(this).add(toSaturationDataPoint(measurement)).build();

    private fun DataSource.toSaturationDataPoint(measurement: SaturationMeasurement): DataPoint {
        // The supplemental oxygen flow rate is always written as 0 alongside the saturation, which
        // is narrowed to Float.
        return DataPoint.builder(this)
            .setTimestamp(
                measurement.date,
                TimeUnit.MILLISECONDS
            )
            .setField(HealthFields.FIELD_OXYGEN_SATURATION, measurement.saturation.toFloat())
            .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE, 0f)
            .build()
    }

    /**
     * Unlike the glucose source, no stream name is set; deletes only reach points written through
     * a source built the same way.
     */
    override fun buildDataSource(context: Context): DataSource {
        return DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION)
            .setType(DataSource.TYPE_RAW)
            .build()
    }

    companion object

}
