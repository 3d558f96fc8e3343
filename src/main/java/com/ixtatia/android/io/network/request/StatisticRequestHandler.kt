/*
 * Exchanges one device's statistic between StatisticProviderHelper and the cloud API's
 * user/statistic endpoint, picking get or update from an action number in the work input. Both
 * paths send an HttpRequest with the caller's token. Each passes the reply through parse, so HTTP
 * failures and API errors share one check, and error logs failures and maps them to a result. Only
 * the companion builders write the device id and action, because their keys are private.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import androidx.work.Data
import com.google.gson.Gson
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.provider.StatisticProviderHelper
import unnamed.HttpClient
import unnamed.HttpRequest
import unnamed.Logger
import unnamed.NameValue
import unnamed.DeviceStatistic

/**
 * Sends the stored statistic of a user's device to the cloud API, or stores the one the API
 * holds for it.
 */
class StatisticRequestHandler : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        // Input without a device id is refused before the action is looked at.
        val deviceId = data.getString(EXTRA_DEVICE_ID) ?: return ProcessResult.UNKNOWN_REQUEST
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            ACTION_GET -> getStatistic(context, userId, deviceId, token)
            ACTION_UPDATE -> updateStatistic(context, userId, deviceId, token)
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }

    private fun getStatistic(context: Context, userId: Long, deviceId: String, token: String?): ProcessResult {
        val request = HttpRequest.builder.url(STATISTIC_URI)
            .token(token)
            .params(listOf(NameValue("deviceId", deviceId)))
            .build()
        val response = parse(HttpClient.execute(context, request))
        if (!response.isSuccessful) {
            return error("Error getting statistic", response)
        }
        // The API holds no statistic for a device it has not been sent one for.
        response.data?.let {
            // The user and device ids are set from the request and override whatever the body
            // held, so the row is stored under the device that was asked for.
            it.userId = userId
            it.deviceId = deviceId
            StatisticProviderHelper.saveStatistic(context, it)
        }
        return ProcessResult.SUCCESS
    }

    private fun updateStatistic(context: Context, userId: Long, deviceId: String, token: String?): ProcessResult {
        // With nothing stored for the device nothing is sent, and the run still counts as success.
        val statistic = StatisticProviderHelper.getStatistic(context, userId, deviceId) ?: return ProcessResult.SUCCESS
        // The whole stored statistic is serialized with Gson and sent as the JSON body of a POST.
        val request = HttpRequest.builder.post(STATISTIC_URI)
            .token(token)
            .contentType("application/json")
            .body(Gson().toJson(statistic))
            .build()
        val response = parse(HttpClient.execute(context, request))
        // The parsed reply is used only for its success flag and errors; its data is not stored.
        return if (response.isSuccessful) ProcessResult.SUCCESS else error("Error updating statistic", response)
    }

    /**
     * A non-2xx reply is not parsed; it becomes a network-error response.
     */
    private fun parse(response: HttpClient.Response): BaseResponse<DeviceStatistic, List<BaseError>> =
        if (response.isSuccessful) {
            JSONParser.parseResponse(response.responseBody, DeviceStatistic::class.java)
        } else {
            BaseResponse<DeviceStatistic, List<BaseError>>().also { BaseError.setNetworkErrorResult(it) }
        }

    /**
     * Each API error is logged by key and default text before the list is mapped to a result.
     */
    private fun error(message: String, response: BaseResponse<DeviceStatistic, List<BaseError>>): ProcessResult {
        Logger.error(message)
        for (error in response.error) {
            Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
        }
        return getErrorCode(response.error)
    }

    companion object {
        private val STATISTIC_URI = Uri.parse("user/statistic")

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extra.ACTION_TYPE"
        private const val EXTRA_DEVICE_ID = "com.ixtatia.android.extra.DEVICE_ID"
        private const val ACTION_GET = 0
        private const val ACTION_UPDATE = 1

        private fun createData(userId: Long, deviceId: String, action: Int): Data = Data.Builder()
            .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_STATISTIC, userId))
            .putString(EXTRA_DEVICE_ID, deviceId)
            .putInt(EXTRA_ACTION_TYPE, action)
            .build()

        @JvmStatic
        fun createGetStatisticData(userId: Long, deviceId: String): Data = createData(userId, deviceId, ACTION_GET)

        @JvmStatic
        fun createUpdateStatisticData(userId: Long, deviceId: String): Data = createData(userId, deviceId, ACTION_UPDATE)
    }
}
