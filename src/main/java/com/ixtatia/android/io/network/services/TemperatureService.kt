/*
 * The upload is form-encoded and returns the parsed SaveRecordResponse; deletion returns only the
 * status envelope. The two downloads return the raw body for the caller to parse and close. All
 * four are suspend calls, so Retrofit throws HttpException on a non-2xx status.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.response.SaveRecordResponse
import com.ixtatia.android.io.network.response.StatusResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody

/**
 * The cloud API's temperature measurement upload, download and delete.
 */
interface TemperatureService {

    /**
     * Arguments go under the server's names: measurementDate as date, temperature as value1, notes
     * as note, lat and lon as latitude and longitude. A null optional field is left out of the
     * form.
     */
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
                                           @Field("tag") tag: String?): SaveRecordResponse

    /**
     * The page argument is sent as the offset query parameter and no limit is sent; a null email
     * is left out.
     */
    @GET("user/measurements/temperature")
    suspend fun getMeasurements(@Query("email") email: String?,
                                @Query("offset") page: Int): ResponseBody

    /**
     * As above, page travels as offset, together with the since time.
     */
    @GET("user/measurements/temperature/changes")
    suspend fun getMeasurementsChanges(@Query("since") since: Long,
                                       @Query("offset") page: Int): ResponseBody

    /**
     * A null measurementId makes Retrofit throw IllegalArgumentException before anything is sent.
     */
    @DELETE("user/measurements/temperature/{measurementId}")
    suspend fun deleteMeasurement(@Path("measurementId") measurementId: Long?): StatusResponse
}
