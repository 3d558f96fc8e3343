/*
 * Both calls use the same path, POST to save and GET to read, and return an unexecuted Call of the
 * raw body.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import unnamed.Profile

/**
 * The cloud API's user profile endpoints: saving the user's profile and reading it back.
 */
interface ProfileService {

    @POST("user/profile")
    fun saveProfile(@Body profile: Profile): Call<ResponseBody>

    @GET("user/profile")
    fun getProfile(): Call<ResponseBody>
}
