/*
 * The upload is a form-encoded suspend call returning the parsed SaveRecordResponse. The two
 * downloads return the raw body for the caller to parse and close. For all three, Retrofit throws
 * HttpException on a non-2xx status.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.response.SaveRecordResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody

/**
 * The cloud API's SpO2 measurement upload and download.
 */
interface SaturationService {

    /**
     * Fields go under the server's names: saturation as value1, heartRate as value2. A null
     * optional field, such as measurementId, note, latitude or tag, is left out of the form.
     * deviceId, date, value1 and source are always sent.
     */
    @FormUrlEncoded
    @POST("user/measurements/saturation")
    suspend fun saveSaturationMeasurement(@Field("deviceId") deviceId: String,
                                          @Field("measurementId") measurementId: Long?,
                                          @Field("date") date: Long,
                                          @Field("value1") saturation: String,
                                          @Field("value2") heartRate: String?,
                                          @Field("value3") value3: String?,
                                          @Field("note") note: String?,
                                          @Field("latitude") latitude: Double?,
                                          @Field("longitude") longitude: Double?,
                                          @Field("source") source: Int,
                                          @Field("timezone") timezone: String?,
                                          @Field("tag") tag: String?,
                                          @Field("format") format: String?): SaveRecordResponse

    /**
     * Paged by limit and offset; a null email leaves that parameter out.
     */
    @GET("user/measurements/saturation")
    suspend fun getMeasurements(@Query("email") email: String?,
                                @Query("limit") limit: Int,
                                @Query("offset") offset: Int): ResponseBody

    /**
     * Changes since the given time, paged by offset alone; no limit is sent.
     */
    @GET("user/measurements/saturation/changes")
    suspend fun getMeasurementsChanges(@Query("since") since: Long,
                                       @Query("offset") offset: Int): ResponseBody
}
