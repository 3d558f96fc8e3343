/*
 * Asks the cloud API which firmware version it offers, makes sure an image for that version is on
 * the device, and then records the version through FirmwareUpdateHelper. A failed request or a
 * failed download returns an error and leaves the recorded version unchanged. An answer without a
 * version ends in success with nothing done.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import androidx.work.Data
import com.ixtatia.android.datamodel.FirmwareDescription
import com.ixtatia.android.io.network.ApiSettings
import com.ixtatia.android.io.network.FileDownloader
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.provider.FirmwareUpdateHelper
import com.ixtatia.android.utils.ui.BasicNameValuePair
import unnamed.HttpClient
import unnamed.HttpRequest
import unnamed.Logger

/**
 * The Wi-Fi base's firmware (FirmwareFileStore.requestSync): asks the cloud API which version it
 * offers, downloads that version's image unless it is already here, and then keeps the version as
 * the server's (FirmwareUpdateHelper), which the firmware update screens offer and write.
 */
class FirmwareRequestHandler : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        val request = HttpRequest.builder.url(FIRMWARE_INFO_URI).token(token).build()
        val response = HttpClient.execute(context, request)
        // A non-2xx HTTP reply is not parsed. It becomes a response that carries the network
        // error, so both kinds of failure pass through the same check below.
        val info: BaseResponse<FirmwareDescription, List<BaseError>> = if (response.isSuccessful) {
            JSONParser.parseResponse(response.responseBody, FirmwareDescription::class.java)
        } else {
            BaseResponse<FirmwareDescription, List<BaseError>>().also { BaseError.setNetworkErrorResult(it) }
        }
        if (!info.isSuccessful) {
            Logger.error("Error getting the firmware version")
            for (error in info.error) {
                Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
            }
            return getErrorCode(info.error)
        }
        // The API offers no firmware: nothing to download.
        val version = info.data?.version ?: return ProcessResult.SUCCESS
        // An image already stored for this version is not downloaded again, but the version is
        // still recorded.
        val file = FirmwareUpdateHelper.getFirmwareFile(context, version)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            // A null result from the download means failure, and in that case the version is not
            // recorded.
            FileDownloader.download(context, ApiSettings.firmwareUri(), listOf(BasicNameValuePair("version", version)), null, version)
                ?: return ProcessResult.UNKNOWN_ERROR
        }
        FirmwareUpdateHelper.setServerQBFirmwareVersion(context, FirmwareDescription(version))
        return ProcessResult.SUCCESS
    }

    companion object {
        private val FIRMWARE_INFO_URI = Uri.parse("firmware/info")
    }
}
