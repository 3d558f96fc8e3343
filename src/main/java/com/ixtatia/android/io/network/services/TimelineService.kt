/*
 * Both calls return an unexecuted Call of the raw body for the caller to run and parse.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API's timeline endpoints.
 */
interface TimelineService {

    /**
     * target and limit are always sent; a null startDate is left out of the query.
     */
    @GET("user/timeline")
    fun getTimelineEvents(@Query("target") target: String,
                          @Query("limit") limit: Int,
                          @Query("startDate") startDate: Long?): Call<ResponseBody>

    /**
     * A POST with no body; the event is chosen only by its path id.
     */
    @POST("user/timeline/{eventId}/hide")
    fun hideTimelineEvent(@Path("eventId") eventId: Long): Call<ResponseBody>
}
