/*
 * Both calls return an unexecuted Call of the raw body for the caller to run and parse.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.ShareDetailRemote
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API's report endpoints: the user's reports, page by page, and sharing a report.
 */
interface ReportsService {

    /**
     * from and to bound the reports, query filters them, and limit with offset pages them. None is
     * nullable, so all five are always sent.
     */
    @GET("user/reports")
    fun getReports(@Query("from") from: Long,
                   @Query("to") to: Long,
                   @Query("query") query: String,
                   @Query("limit") limit: Long,
                   @Query("offset") offset: Long): Call<ResponseBody>

    /**
     * reportId goes in the path, and the share details are the converted request body.
     */
    @POST("user/reports/{reportId}/shares")
    fun postShare(@Path("reportId") reportId: Long, @Body share: ShareDetailRemote): Call<ResponseBody>
}
