/*
 * Both calls share one path and return an unexecuted Call of the raw body; SettingsEntity goes out
 * as the converted request body.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import unnamed.SettingsEntity

/**
 * The cloud API's user settings endpoints: saving the user's settings and reading them back.
 */
interface SettingsService {

    @POST("user/settings")
    fun saveSettings(@Body settings: SettingsEntity): Call<ResponseBody>

    @GET("user/settings")
    fun getSettings(): Call<ResponseBody>
}
