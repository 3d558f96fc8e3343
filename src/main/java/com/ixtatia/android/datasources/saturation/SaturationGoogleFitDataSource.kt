package com.ixtatia.android.datasources.saturation

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.BasePagingResponse
import unnamed.DeviceIdUtils
import unnamed.GoogleFitSource
import unnamed.SaturationMeasurement
import unnamed.SaturationRemoteDataSource
import unnamed.bj0
import unnamed.bm1
import unnamed.cj0
import unnamed.cm1
import unnamed.cz1
import unnamed.ii0
import unnamed.ij0
import unnamed.zj1

class SaturationGoogleFitDataSource(
    private val appContext: Context,
) : SaturationRemoteDataSource,GoogleFitSource {

    val context: Context get() = appContext

    override suspend fun readSamples(
        userId: Long,
        count: Int,
    ): ResponseWrapper<BasePagingResponse<SaturationMeasurement>> =
        runFitRequest<cj0, BasePagingResponse<SaturationMeasurement>>(context, { deferred ->
            val cal: Calendar = Calendar.getInstance()
            val now = cal.timeInMillis
            // The read window starts at the current moment moved back to that year, keeping
            // today's month, day and time, and ends now.
            cal.set(Calendar.YEAR, 2017)
            val startTime = cal.timeInMillis
            val request: bj0 = bj0.a_2()
                .h(bm1.c)
                .f()
                .i(startTime, now, TimeUnit.MILLISECONDS)
                .e()
            zj1.a(context)
                .y(request)
                .i { data ->
                    run {
                        deferred.P(data)
                    }
                }
                .f { e ->
                    run {
                        deferred.J(e)
                    }
                }
                // Cancels the deferred without a cause.
                .a { cz1.a_2.b(deferred, null, 1, null) }
        }, { result ->
            if (result.f() == Status.g) {
                val dataSetList: MutableList<DataPoint> = mutableListOf()
                // Points from every returned data set are flattened into one list, and totalCount
                // is the size of that flattened list.
                result.e().forEach {
                    dataSetList.addAll(it.Q0())
                }
                ResponseWrapper.Success(BasePagingResponse(
                    totalCount = dataSetList.size,
                    items = dataSetList.map {
                        it.convertSaturationPoint(userId)
                    }
                ))
            } else {
                // Any status other than Status.g becomes a GenericError carrying that status's
                // message.
                ResponseWrapper.GenericError(Exception(result.f().N0()))
            }
        })

    /**
     * Despite its name, this builds the removal request used in the glucose delete, over the
     * window date to date + 1 ms.
     */
    override suspend fun insertSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        runFitRequest<Status, Boolean>(context, { deferred ->
            val request = ii0.a_2()
                .a(buildDataSource(context))
                .b(bm1.c)
                .d(measurement.date, measurement.date + 1, TimeUnit.MILLISECONDS)
                .c()
            zj1.a(context)
                .v(request)
                .c { status ->
                    run {
                        if (status.t()) {
                            deferred.P(Status.g)
                        } else {
                            deferred.P(Status.k)
                        }
                    }
                }
        }, SaturationStatusMapper)

    /**
     * Routes to deleteSample, which builds and writes a data set.
     */
    override suspend fun removeSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        deleteSample(measurement)

    /**
     * Despite its name, this writes a new data set, the same steps the glucose save uses.
     */
    override suspend fun deleteSample(measurement: SaturationMeasurement): ResponseWrapper<Boolean> =
        runFitRequest<Status, Boolean> (context, { deferred ->
            val dataSet = buildDataSource(context).createSaturationDataSet(measurement)
            zj1.a(context)
                .w(dataSet)
                .c { status ->
                    run {
                        if (status.t()) {
                            deferred.P(Status.g)
                        } else {
                            deferred.P(Status.k)
                        }
                    }
                }
        }, SaturationDeleteStatusMapper)

    private fun DataPoint.convertSaturationPoint(userId: Long): SaturationMeasurement {
        return SaturationMeasurement(
            userId,
            z1(TimeUnit.MILLISECONDS),
            DeviceIdUtils.toDeviceId(N0().K0()?.Q0() ?: "0"),
            A1(cm1.o).K0(),
            null,
            null,
            null,
            3,
            null,
            null,
            null,
        )
    }

    private fun ij0.createSaturationDataSet(v: SaturationMeasurement): DataSet =
        DataSet.K0(this).a(toSaturationDataPoint(v)).b();

    private fun ij0.toSaturationDataPoint(v: SaturationMeasurement): DataPoint {
        return DataPoint.J0(this)
            .e(
                v.date,
                TimeUnit.MILLISECONDS
            )
            .b(cm1.o, v.saturation.toFloat())
            .b(cm1.s, 0f)
            .a()
    }

    /**
     * This source sets no stream name, unlike the glucose source.
     */
    override fun buildDataSource(context: Context): ij0 {
        return ij0.a_2()
            .b(context)
            .d(bm1.c)
            .f(0)
            .a()
    }

    companion object

}
