/*
 * Each call returns an unexecuted Call of the raw body; saving posts to its own path, apart from
 * the two reads.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.PregnancyModeRemote
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The cloud API's pregnancy mode endpoints: saving a pregnancy, the current one and all of them.
 */
interface PregnancyModeService {

    /**
     * The pregnancy is sent as the request body through the configured converter.
     */
    @POST("user/set_pregnancy_mode")
    fun setPregnancyMode(@Body pregnancy: PregnancyModeRemote): Call<ResponseBody>

    @GET("user/pregnancy_mode")
    fun getPregnancyMode(): Call<ResponseBody>

    /**
     * Reads from the history path under the pregnancy mode path.
     */
    @GET("user/pregnancy_mode/history")
    fun getPregnancyModeHistory(): Call<ResponseBody>
}
