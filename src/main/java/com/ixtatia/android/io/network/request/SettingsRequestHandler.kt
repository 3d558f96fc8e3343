/*
 * Keeps one user's settings in step with the server through SettingsService. The sync action
 * uploads the stored settings when their upload flag is set and then clears that flag. The get
 * action stores the server's settings with the flag cleared. Both go through execute, which runs
 * the Retrofit call on the calling thread and turns its body into a SettingsEntity response.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.SettingsService
import com.ixtatia.android.provider.SettingsProviderHelper

import okhttp3.ResponseBody
import retrofit2.Call
import unnamed.SettingsEntity

/**
 * Uploads the user's settings when they wait for sync (bit 1 of sync_status), or stores the
 * settings the server holds.
 */
class SettingsRequestHandler(private val settingsService: SettingsService) : RequestHandler() {

    companion object {

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extras.ACTION_TYPE"
        private const val ACTION_SYNC = 0
        private const val ACTION_GET = 1

        private fun createData(userId: Long, action: Int): Data {
            // 41 is the request type for settings; the action says which request it is
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SETTINGS, userId))
                    .putInt(EXTRA_ACTION_TYPE, action)
                    .build()
        }

        @JvmStatic
        fun createSyncSettingsData(userId: Long): Data = createData(userId, ACTION_SYNC)

        @JvmStatic
        fun createGetSettingsData(userId: Long): Data = createData(userId, ACTION_GET)
    }

    /**
     * There is nothing to send, and the result is success, when no settings are stored or when the
     * lowest bit of the sync status is clear. A null status counts as 0.
     */
    private fun syncSettings(context: Context, userId: Long): ProcessResult {
        val settings = SettingsProviderHelper.getSettings(context, userId) ?: return ProcessResult.SUCCESS
        val syncStatus = settings.syncStatus ?: 0
        if (syncStatus and 1 == 0) {
            return ProcessResult.SUCCESS
        }
        val response = execute(settingsService.saveSettings(settings))
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // 1.inv() is -2, so only the lowest bit is cleared and the other bits stay; for example,
        // status 3 becomes 2.
        SettingsProviderHelper.updateSyncStatus(context, userId, syncStatus and 1.inv())
        return ProcessResult.SUCCESS
    }

    private fun getSettings(context: Context, userId: Long): ProcessResult {
        val response = execute(settingsService.getSettings())
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        response.data?.let {
            it.userId = userId
            // Settings from the server are stored under this user's id with status 0, so they are
            // not uploaded again.
            it.syncStatus = 0
            SettingsProviderHelper.saveSettings(context, it, false)
        }
        return ProcessResult.SUCCESS
    }

    /**
     * An HTTP failure is turned into a network-error response.
     */
    private fun execute(call: Call<ResponseBody>): BaseResponse<SettingsEntity, List<BaseError>> {
        // Call.execute is synchronous, and a call can be executed only once, so each caller passes
        // a fresh call from the service.
        val response = call.execute()
        return if (response.isSuccessful) {
            JSONParser.parseResponse(response.body()?.string(), SettingsEntity::class.java)
        } else {
            BaseResponse<SettingsEntity, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            ACTION_SYNC -> syncSettings(context, userId)
            ACTION_GET -> getSettings(context, userId)
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }
}
