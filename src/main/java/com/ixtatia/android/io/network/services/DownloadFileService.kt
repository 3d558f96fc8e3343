/*
 * With @Url the given address replaces the base URL. @Streaming leaves the body unbuffered, so the
 * caller must read and close it.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file from a full URL.
 */
interface DownloadFileService {

    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Call<ResponseBody>
}
