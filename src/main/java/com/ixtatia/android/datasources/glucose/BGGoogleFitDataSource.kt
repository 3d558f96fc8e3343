package com.ixtatia.android.datasources.glucose

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.DeviceIdUtils
import unnamed.GlucoseMeasurement
import unnamed.GoogleFitSource
import unnamed.SyncRemoteDataSource
import unnamed.bj0
import unnamed.bm1
import unnamed.cj0
import unnamed.cm1
import unnamed.cz1
import unnamed.ii0
import unnamed.ij0
import unnamed.zj1

class BGGoogleFitDataSource(
    private val appContext: Context,
) : SyncRemoteDataSource, GoogleFitSource {

    val context: Context get() = appContext

    override suspend fun fetchList(userId: Long): ResponseWrapper<List<GlucoseMeasurement>> {
        // The first lambda starts the request and completes the deferred; the second maps the
        // finished result into a ResponseWrapper.
        return runFitRequest<cj0, List<GlucoseMeasurement>>(context, { deferred ->
            val cal = Calendar.getInstance()
            val now = cal.timeInMillis
            // The read window starts at the current moment moved back to that year, keeping
            // today's month, day and time, and ends now.
            cal.set(Calendar.YEAR, 2017)
            val startTime = cal.timeInMillis
            val request: bj0 = bj0.a_2()
                .h(bm1.b)
                .f()
                .i(startTime, now, TimeUnit.MILLISECONDS)
                .e()
            zj1.a(context)
                .y(request)
                .i { data ->
                    deferred.P(data)
                }
                .f { e ->
                    deferred.J(e)
                }
                // Cancels the deferred without a cause.
                .a { cz1.a_2.b(deferred, null, 1, null) }
        }, { result ->
            if (result.f() == Status.g) {
                val dataSetList = mutableListOf<DataPoint>()
                // Points from every returned data set are flattened into one list, so an empty
                // result yields an empty Success list.
                result.e().forEach {
                    dataSetList.addAll(it.Q0())
                }
                ResponseWrapper.Success(
                    dataSetList.map {
                        it.convertGlucosePoint(userId)
                    }
                )
            } else {
                // Any status other than Status.g becomes a GenericError carrying that status's
                // message.
                ResponseWrapper.GenericError(Exception(result.f().N0()))
            }
        })
    }

    override suspend fun delete(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        return runFitRequest<Status, Boolean>(context, { deferred ->
            val request = ii0.a_2()
                .a(buildDataSource(context))
                .b(bm1.b)
                .d(measurement.date, measurement.date, TimeUnit.MILLISECONDS)
                .c()
            zj1.a(context)
                .v(request)
                .c { status ->
                    run {
                        // The callback result is narrowed to Status.g or Status.k before the
                        // mapper sees it.
                        if (status.t()) {
                            deferred.P(Status.g)
                        } else {
                            deferred.P(Status.k)
                        }
                    }
                }
        }, GlucoseStatusMapper)
    }

    override suspend fun save(measurement: GlucoseMeasurement): ResponseWrapper<Boolean> {
        return runFitRequest<Status, Boolean>(context, { deferred ->
            val dataSet = buildDataSource(context).createGlucoseDataSet(measurement)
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
        }, GlucoseDeleteStatusMapper)
    }

    private fun DataPoint.convertGlucosePoint(userId: Long): GlucoseMeasurement {
        // Meal codes 3 and 4 map back to meal types 1 and 2; any other code or an absent field
        // gives a null meal.
        val meal = when (A1(cm1.l).N0()) {
            3 -> 1
            4 -> 2
            else -> null
        }
        return GlucoseMeasurement(
            userId,
            c1(TimeUnit.MILLISECONDS),
            DeviceIdUtils.toDeviceId(N0().K0()?.Q0() ?: "0"),
            A1(cm1.k).K0(),
            null,
            null,
            3,
            null,
            null,
            null,
            meal,
        )
    }

    private fun ij0.createGlucoseDataSet(measurement: GlucoseMeasurement): DataSet {
        return DataSet.K0(this).a(toGlucoseDataPoint(measurement)).b();
    }

    private fun ij0.toGlucoseDataPoint(measurement: GlucoseMeasurement): DataPoint {
        // Meal types 1 and 2 are written as codes 3 and 4, the reverse of the mapping used when
        // reading.
        val rel = when (measurement.mealType) {
            1 -> 3
            2 -> 4
            else -> null
        }
        val dataPoint1 = DataPoint.J0(this).b(cm1.k, measurement.value.toFloat()).e(
            measurement.date,
            TimeUnit.MILLISECONDS
        )
        // The meal field is set only for a known meal type, so other meal types produce a point
        // without it.
        if (rel != null) {
            dataPoint1.c(cm1.l, rel);
        }
        return dataPoint1.a()
    }

    /**
     * The same source is built for save and delete, so both act on points with that stream name.
     */
    override fun buildDataSource(context: Context): ij0 {
        return ij0.a_2()
            .b(context)
            .d(bm1.b)
            .f(0)
            .e("Dranevik-bg")
            .a()
    }

    companion object

}
