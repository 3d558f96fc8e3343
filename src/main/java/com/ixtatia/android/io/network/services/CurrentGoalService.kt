/*
 * All three calls share one path and differ only in HTTP method. Each returns an unexecuted Call
 * of the raw body.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import unnamed.CurrentGoal

/**
 * The cloud API's current goal endpoints: saving, reading and deleting the user's goal.
 */
interface CurrentGoalService {

    /**
     * The goal is sent as the request body through the configured converter.
     */
    @POST("user/current_goal")
    fun saveCurrentGoal(@Body goal: CurrentGoal): Call<ResponseBody>

    @GET("user/current_goal")
    fun getCurrentGoal(): Call<ResponseBody>

    /**
     * A DELETE with no id or parameters.
     */
    @DELETE("user/current_goal")
    fun deleteCurrentGoal(): Call<ResponseBody>
}
