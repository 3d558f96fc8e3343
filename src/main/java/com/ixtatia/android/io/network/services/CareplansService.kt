/*
 * Each call returns an unexecuted Retrofit Call of the raw body, for the caller to run and parse.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.SaveCareplanRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cloud API's care plan endpoints.
 */
interface CareplansService {

    /**
     * A null lastSyncId is left out of the query, so the list is asked for without it.
     */
    @GET("user/careplans")
    fun getCareplans(@Query("lastSyncId") lastSyncId: Long?): Call<ResponseBody>

    @POST("user/careplans")
    fun saveCareplan(@Body request: SaveCareplanRequest): Call<ResponseBody>

    /**
     * Removal is addressed by date and timezoneOffset rather than by an id; both are always sent.
     */
    @DELETE("user/careplans")
    fun deleteCareplan(@Query("date") date: Long, @Query("timezoneOffset") timezoneOffset: Long): Call<ResponseBody>
}
