/*
 * All four calls return an unexecuted Call of the raw body for the caller to run and parse. The
 * update and delete calls place medicationId in the path.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.UpdateMedicationRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API's medication endpoints.
 */
interface MedicationsService {

    /**
     * Paged by count and start: for example, limit 20 with offset 40 asks for the third page of
     * 20.
     */
    @GET("user/medications")
    fun getMedications(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<ResponseBody>

    /**
     * Every field is a string, endDate and timezoneOffset included, and a null one is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("user/medications")
    fun saveMedication(@Field("name") name: String?,
                       @Field("type") type: String?,
                       @Field("dosage") dosage: String?,
                       @Field("endDate") endDate: String?,
                       @Field("timezoneOffset") timezoneOffset: String?): Call<ResponseBody>

    /**
     * A null medicationId makes Retrofit throw IllegalArgumentException while building the
     * request. The new values go as the converted request body.
     */
    @PUT("user/medications/{medicationId}")
    fun updateUserMedication(@Path("medicationId") medicationId: Long?,
                             @Body request: UpdateMedicationRequest): Call<ResponseBody>

    /**
     * date and timezoneOffset are non-null strings, so both are always sent in the query.
     */
    @DELETE("user/medications/{medicationId}")
    fun deleteMedication(@Path("medicationId") medicationId: Long?,
                         @Query("date") date: String,
                         @Query("timezoneOffset") timezoneOffset: String): Call<ResponseBody>
}
