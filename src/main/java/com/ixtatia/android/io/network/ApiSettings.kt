/*
 * Resolves the cloud base URL and the firmware download address. A JVM system property, when set,
 * overrides both built-in values, and isSetTo tells whether an address falls under that override.
 */
package com.ixtatia.android.io.network

import android.content.Context
import android.net.Uri
import com.ixtatia.android.R
import unnamed.FirmwareConstants

/**
 * Where the cloud API is: the api.base.url system property when it is set, else the
 * api_base_url string resource.
 */
object ApiSettings {

    const val BASE_URL_PROPERTY = "api.base.url"

    @JvmStatic
    fun baseUrl(context: Context): String =
        System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url)

    /**
     * Where the Wi-Fi base's firmware is downloaded: FirmwareConstants.FIRMWARE_URI (HTTPS, its
     * key pinned), or its path under the api.base.url setting when that points the app elsewhere.
     */
    @JvmStatic
    fun firmwareUri(): Uri =
        System.getProperty(BASE_URL_PROPERTY)?.let { Uri.parse(it + FirmwareConstants.FIRMWARE_URI.path!!.trimStart('/')) }
            ?: FirmwareConstants.FIRMWARE_URI

    /** Whether the address is one the api.base.url setting points the app at. */
    @JvmStatic
    fun isSetTo(url: String): Boolean = System.getProperty(BASE_URL_PROPERTY)?.let { url.startsWith(it) } == true
}
