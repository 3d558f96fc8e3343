/*
 * Fetches network settings for a device identified by its serial number and reports them inside
 * the app by local broadcast. processData reads the serial number from the work input.
 * requestGetQBXNetworkInfo then calls the network info endpoint with the token and a deviceId
 * parameter, and the outcome is broadcast either as network info or as an error list. The result
 * is UNKNOWN_ERROR when no serial number was supplied, SUCCESS after a successful fetch, and the
 * code from getErrorCode otherwise.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult.SUCCESS
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult.UNKNOWN_ERROR
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import unnamed.ApiResponses
import unnamed.HttpClient
import unnamed.HttpRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger
import unnamed.NameValue
import unnamed.QBXNetworkInfo
import unnamed.NetworkInfoEndpoints
import unnamed.NetworkInfoIntents

class QBXNetworkInfoRequestHandler : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, token: String): ProcessResult {
        return processGetQBXNetworkInfo(context, data, token)
    }

    private fun processGetQBXNetworkInfo(context: Context, data: Data, token: String): ProcessResult {
        var result = UNKNOWN_ERROR
        val serialNumber = data.getString(EXTRA_DEVICE_SERIAL_NUMBER)
        // Without a serial number no request is made and no broadcast is sent, so listeners hear
        // nothing while the worker gets UNKNOWN_ERROR.
        if (serialNumber != null) {
            val response = requestGetQBXNetworkInfo(context, token, serialNumber)
            // Set before the outcome is known; the failure branch below replaces it with the
            // specific error code.
            result = SUCCESS
            if (response.isSuccessful) {
                notifyNetworkInfo(context, response.data)
            } else {
                notifyNetworkInfoError(context, response.error)
                result = getErrorCode(response.error)
                Logger.error("Error get QBX Network info: ")
                for (error in response.error) {
                    Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                }
            }
        }
        return result
    }

    private fun notifyNetworkInfo(context: Context, response: QBXNetworkInfo) {
        // Destructuring relies on the property order of QBXNetworkInfo: server URL, OTA
        // URL, secret key.
        val (serverUrl, otaUrl, secretKey) = response
        // The broadcast payload is built from only the three destructured values.
        val intent = NetworkInfoIntents.createNetworkInfoIntent(QBXNetworkInfo(serverUrl, otaUrl, secretKey))
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun notifyNetworkInfoError(context: Context, errors: List<BaseError>) {
        val intent = NetworkInfoIntents.createErrorIntent(errors)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun requestGetQBXNetworkInfo(
            context: Context,
            token: String,
            serialNumber: String): BaseResponse<QBXNetworkInfo, List<BaseError>> {

        val request = HttpRequest.builder
                .url(NetworkInfoEndpoints.networkInfoUri)
                .token(token)
                .params(listOf(NameValue("deviceId", serialNumber)))
                .build()

        // A non-successful HTTP result is not parsed; an empty response filled by
        // BaseError.setNetworkErrorResult is returned instead.
        val response = HttpClient.execute(context, request)
        return if (response.isSuccessful) {
            ApiResponses.unmarshallAsQbxNetworkInfo(response.responseBody)
        } else {
            BaseResponse<QBXNetworkInfo,List<BaseError>>().also {
                BaseError.setNetworkErrorResult(it)
            }
        }
    }

    companion object {
        /**
         * The builder below writes this key and processGetQBXNetworkInfo reads it, so both sides
         * must change together.
         */
        private const val EXTRA_DEVICE_SERIAL_NUMBER = "com.ixtatia.android.extras.DEVICE_SERIAL_NUMBER"

        @JvmStatic
        fun createRequestQbxNetworkInfoData(serialNumber: String, userId: Long): Data {
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_QBX_NETWORK_INFO, userId))
                    .putString(EXTRA_DEVICE_SERIAL_NUMBER, serialNumber)
                    .build()
        }
    }
}
