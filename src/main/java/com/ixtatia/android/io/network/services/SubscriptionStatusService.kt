/*
 * Returns an unexecuted Call of the raw body, which the caller parses into the status.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * The cloud API's subscription status endpoint.
 */
interface SubscriptionStatusService {

    @GET("user/subscription/status")
    fun getSubscriptionStatus(): Call<ResponseBody>
}
