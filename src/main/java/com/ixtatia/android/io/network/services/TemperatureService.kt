package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.response.StatusResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The cloud API's temperature measurement upload.
 */
interface TemperatureService {

    @FormUrlEncoded
    @POST("user/measurements/temperature")
    suspend fun saveTemperatureMeasurement(@Field("deviceId") deviceId: String,
                                           @Field("measurementId") measurementId: Long?,
                                           @Field("date") measurementDate: Long,
                                           @Field("value1") temperature: String,
                                           @Field("note") notes: String?,
                                           @Field("source") source: Int,
                                           @Field("latitude") lat: Double?,
                                           @Field("longitude") lon: Double?,
                                           @Field("timezone") timezone: String?,
                                           @Field("tag") tag: String?): StatusResponse
}
