package com.ixtatia.android.io.network

import android.content.Context
import com.ixtatia.android.R

/**
 * Where the cloud API is: the api.base.url system property when it is set, else the
 * api_base_url string resource.
 */
object ApiSettings {

    const val BASE_URL_PROPERTY = "api.base.url"

    @JvmStatic
    fun baseUrl(context: Context): String =
        System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url)
}
