/*
 * Moves pregnancy records between the local provider and the cloud service, choosing among three
 * actions by the number the companion builders put in the work input. The sync action reads each
 * row from PregnancyModeProvider's cursor and sends it. It then writes back the cloud id the
 * server returns and a cleared sync status. The update and history actions fetch one record or a
 * list, turn epoch milliseconds into Date, and save each record through the provider. A missing or
 * unknown action number ends as an unknown request.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.database.Cursor

import androidx.work.Data

import com.google.gson.reflect.TypeToken
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.PregnancyModeService
import com.ixtatia.android.provider.PregnancyModeProvider
import com.ixtatia.android.utils.HelperUtils

import java.util.Date

import unnamed.PregnancyRecord

/**
 * Uploads the user's pregnancy rows that wait for sync, and stores the current pregnancy or all of
 * them from the server.
 */
class PregnancyModeRequestHandler(private val pregnancyModeService: PregnancyModeService) : RequestHandler() {

    companion object {

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extras.ACTION_TYPE"
        private const val ACTION_SYNC = 0
        private const val ACTION_UPDATE = 1
        private const val ACTION_HISTORY = 2

        private fun createData(userId: Long, action: Int): Data {
            // 38 is the request type for pregnancy mode; the action says which request it is
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_PREGNANCY_MODE, userId))
                    .putInt(EXTRA_ACTION_TYPE, action)
                    .build()
        }

        @JvmStatic
        fun createSyncPregnancyModeData(userId: Long): Data = createData(userId, ACTION_SYNC)

        @JvmStatic
        fun createPregnancyModeUpdateData(userId: Long): Data = createData(userId, ACTION_UPDATE)

        @JvmStatic
        fun createPregnancyModeGetHistoryData(userId: Long): Data = createData(userId, ACTION_HISTORY)
    }

    /**
     * A null column stays null instead of taking the 0 or false default of the HelperUtils
     * getters, so an unset date, weight or flag is not sent as a real zero. The local cloud_id
     * column is sent as the remote id.
     */
    private fun readRemote(cursor: Cursor): PregnancyModeRemote {
        fun millis(column: String) = if (HelperUtils.isNull(cursor, column)) null else HelperUtils.getLong(cursor, column, 0L)
        return PregnancyModeRemote(millis("cloud_id"), millis("start_date"), millis("due_date"), millis("end_date"),
                if (HelperUtils.isNull(cursor, "start_weight")) null else HelperUtils.getFloat(cursor, "start_weight", 0f),
                if (HelperUtils.isNull(cursor, "is_show_weight")) null else HelperUtils.getBoolean(cursor, "is_show_weight", false))
    }

    /**
     * Records built from server data get sync status 0, so they are not uploaded again.
     */
    private fun toRecord(remote: PregnancyModeRemote): PregnancyRecord = PregnancyRecord().apply {
        cloudId = remote.id
        startDate = remote.startDate?.let { Date(it) }
        dueDate = remote.dueDate?.let { Date(it) }
        endDate = remote.endDate?.let { Date(it) }
        startWeight = remote.startWeight
        showWeight = remote.showWeight
        syncStatus = 0
    }

    /**
     * Stops at the first row the server refuses; rows sent before it stay synced.
     */
    private fun syncPregnancies(context: Context, userId: Long): ProcessResult {
        // No cursor means there is nothing to send, and that counts as success. use closes the
        // cursor, also on the early return after an error.
        val cursor = PregnancyModeProvider.queryPregnancyData(context, userId) ?: return ProcessResult.SUCCESS
        cursor.use {
            while (it.moveToNext()) {
                // The local _id is read before sending, because the updates below address the row
                // by it.
                val localId = HelperUtils.getLong(it, "_id", 0L)
                val response = JSONParser.parseCall<PregnancyModeRemote>(pregnancyModeService.setPregnancyMode(readRemote(it)),
                        PregnancyModeRemote::class.java)
                if (!response.isSuccessful) {
                    return getErrorCode(response.error)
                }
                // A reply without an id leaves the stored cloud id as it was; the sync status is
                // cleared either way.
                response.data?.id?.let { cloudId -> PregnancyModeProvider.updateCloudId(context, userId, localId, cloudId) }
                PregnancyModeProvider.updateSyncStatus(context, userId, localId, 0)
            }
        }
        return ProcessResult.SUCCESS
    }

    private fun updatePregnancy(context: Context, userId: Long): ProcessResult {
        val response = JSONParser.parseCall<PregnancyModeRemote>(pregnancyModeService.getPregnancyMode(), PregnancyModeRemote::class.java)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // An empty body saves nothing but still counts as success.
        response.data?.let { PregnancyModeProvider.savePregnancy(context, userId, toRecord(it), false) }
        return ProcessResult.SUCCESS
    }

    private fun getHistory(context: Context, userId: Long): ProcessResult {
        // The TypeToken keeps the List element type that Gson would otherwise lose to erasure, so
        // the entries parse as PregnancyModeRemote.
        val response = JSONParser.parseCall<List<PregnancyModeRemote>>(pregnancyModeService.getPregnancyModeHistory(),
                object : TypeToken<List<PregnancyModeRemote>>() {}.type)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // Each history entry is saved on its own, and a null or empty list stores nothing.
        response.data?.forEach { PregnancyModeProvider.savePregnancy(context, userId, toRecord(it), false) }
        return ProcessResult.SUCCESS
    }


    override fun processData(context: Context, data: Data, userId: Long, extra: String?): ProcessResult {
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            ACTION_SYNC -> syncPregnancies(context, userId)
            ACTION_UPDATE -> updatePregnancy(context, userId)
            ACTION_HISTORY -> getHistory(context, userId)
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }
}
