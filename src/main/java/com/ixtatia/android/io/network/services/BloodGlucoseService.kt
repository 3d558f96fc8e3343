/*
 * As a suspend call it yields the parsed SaveRecordResponse. Retrofit throws HttpException when
 * the server answers with a non-2xx status.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.BGRequest
import com.ixtatia.android.io.network.response.SaveRecordResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The cloud API's blood glucose measurement upload.
 */
interface BloodGlucoseService {

    @POST("user/measurements/glucose")
    suspend fun saveBloodGlucoseMeasurement(@Body request: BGRequest): SaveRecordResponse
}
