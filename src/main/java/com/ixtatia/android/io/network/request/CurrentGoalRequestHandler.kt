/*
 * processData picks a step from the action stored in the input Data: ACTION_SYNC pushes local
 * changes and ACTION_UPDATE pulls the server's goal. A missing or other action gives
 * UNKNOWN_REQUEST. Every call runs through JSONParser.parseCall, so a non-2xx answer is a network
 * error and an I/O failure propagates. Local rows change only after the server call has succeeded.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.CurrentGoalService
import com.ixtatia.android.provider.CurrentGoalDao

import unnamed.CurrentGoal

/**
 * Deletes the user's goal on the server when it is marked for deletion (status 4), uploads it
 * when it waits for sync (bit 1), or stores the goal the server holds.
 */
class CurrentGoalRequestHandler(private val currentGoalService: CurrentGoalService) : RequestHandler() {

    companion object {

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extras.ACTION_TYPE"
        private const val ACTION_SYNC = 0
        private const val ACTION_UPDATE = 1

        /**
         * Merges the common worker input with the action under EXTRA_ACTION_TYPE.
         */
        private fun createData(userId: Long, action: Int): Data {
            // 42 is the request type for the current goal; the action says which request it is
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_CURRENT_GOAL, userId))
                    .putInt(EXTRA_ACTION_TYPE, action)
                    .build()
        }

        @JvmStatic
        fun createSyncCurrentGoalData(context: Context, userId: Long): Data = createData(userId, ACTION_SYNC)

        @JvmStatic
        fun createUpdateCurrentGoalData(userId: Long): Data = createData(userId, ACTION_UPDATE)
    }

    private fun syncCurrentGoal(context: Context, userId: Long): ProcessResult {
        // A goal flagged for deletion takes priority: the delete is sent, and the method returns
        // without uploading any dirty goal in the same run.
        CurrentGoalDao.queryGoalsFlagged(context, userId, CurrentGoalDao.idColumns)?.use {
            if (it.count > 0) {
                // The delete names no goal id; the answer's data is read as text.
                val response = JSONParser.parseCall<String>(currentGoalService.deleteCurrentGoal(), String::class.java)
                if (!response.isSuccessful) {
                    return getErrorCode(response.error)
                }
                CurrentGoalDao.deleteCurrentGoal(context, userId)
                return ProcessResult.SUCCESS
            }
        }
        // Only the first dirty row is read and uploaded.
        CurrentGoalDao.queryGoalsDirty(context, userId, null)?.use {
            if (it.moveToFirst()) {
                val goal = CurrentGoalDao.readCurrentGoal(it)
                val response = JSONParser.parseCall<CurrentGoal>(currentGoalService.saveCurrentGoal(goal), CurrentGoal::class.java)
                if (!response.isSuccessful) {
                    return getErrorCode(response.error)
                }
                // Clears only the lowest bit and treats a null status as 0, so status 3 becomes 2
                // and 1 becomes 0. The goal the server returns is not stored.
                CurrentGoalDao.updateSyncStatus(context, userId, (goal.syncStatus ?: 0) and 1.inv())
            }
        }
        return ProcessResult.SUCCESS
    }

    private fun updateCurrentGoal(context: Context, userId: Long): ProcessResult {
        val response = JSONParser.parseCall<CurrentGoal>(currentGoalService.getCurrentGoal(), CurrentGoal::class.java)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // A success without data stores nothing and still returns SUCCESS.
        response.data?.let {
            // The fetched goal gets the local user id and status 0 before it is saved, so the next
            // sync does not take it as dirty.
            it.userId = userId
            it.syncStatus = 0
            CurrentGoalDao.saveCurrentGoal(context, it, false)
        }
        return ProcessResult.SUCCESS
    }


    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            ACTION_SYNC -> syncCurrentGoal(context, userId)
            ACTION_UPDATE -> updateCurrentGoal(context, userId)
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }
}
