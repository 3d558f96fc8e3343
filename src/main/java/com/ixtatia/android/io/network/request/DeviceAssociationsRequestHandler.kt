/*
 * Keeps the user's device associations in step with the server, choosing among three actions by
 * the number the companion builders put in the work input. The sync action reads the rows queued
 * for deletion, then those queued for insert or update, from DeviceAssociationsTable through
 * cursors turned into lists. It sends each one through DeviceAssociationsService and then
 * broadcasts whether every request went through. The update action fetches the server's list and
 * hands it to the table in place of the local rows. The remove action flags one row by serial
 * number and then runs the same sync, so the flag must be written before the sync reads the table.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.content.Intent
import android.database.Cursor
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import androidx.work.Data

import com.ixtatia.android.datamodel.DeviceAssociation
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.DeviceAssociationsService
import com.ixtatia.android.provider.DeviceAssociationsTable

import unnamed.ScaleModeType

/**
 * Sends the user's pending device association inserts, updates and deletes to the server, and
 * replaces the local associations with the server's.
 */
class DeviceAssociationsRequestHandler(private val deviceAssociationsService: DeviceAssociationsService) : RequestHandler() {

    /**
     * The extra key and action numbers are private, so only these builders write input this
     * handler can read. Input without the action key reads as -1 and ends as an unknown request.
     */
    companion object {

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extras.ACTION_TYPE"
        private const val EXTRA_ACTION_SYNC = 0
        private const val EXTRA_ACTION_UPDATE = 1
        private const val EXTRA_ACTION_REMOVE = 2
        private const val EXTRA_SERIAL_NUMBER = "com.ixtatia.android.extras.SERIAL_NUMBER"

        private fun createData(userId: Long, action: Int): Data {
            // 39 is the request type for device associations; the action says which request it is
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_DEVICE_ASSOCIATIONS, userId))
                    .putInt(EXTRA_ACTION_TYPE, action)
                    .build()
        }

        @JvmStatic
        fun createSyncDeviceAssociationsData(userId: Long): Data = createData(userId, EXTRA_ACTION_SYNC)

        @JvmStatic
        fun createUpdateDeviceAssociationsData(userId: Long): Data = createData(userId, EXTRA_ACTION_UPDATE)

        /** Removes the user's association with the scale of this serial number, here and on the server. */
        @JvmStatic
        fun createRemoveDeviceAssociationsData(userId: Long, serialNumber: String?): Data =
            Data.Builder().putAll(createData(userId, EXTRA_ACTION_REMOVE)).putString(EXTRA_SERIAL_NUMBER, serialNumber).build()
    }

    /**
     * The scale mode goes out as its value string, and a null mode stays null.
     */
    private fun toRemote(association: DeviceAssociation) = DeviceAssociationRemote(association.deviceId,
            association.serialNumber, association.qbxUserId, association.qbxUserIndex, association.qbxUserSecret,
            association.measureFat, association.displayFat, association.qbxMode?.value)

    /**
     * Rows built from server data get sync status 0, so the next sync does not send them back.
     */
    private fun toAssociation(remote: DeviceAssociationRemote, userId: Long) = DeviceAssociation().apply {
        this.userId = userId
        syncStatus = 0
        deviceId = remote.deviceId
        serialNumber = remote.serialNumber
        qbxUserId = remote.qbxUserId
        qbxUserIndex = remote.qbxUserIndex
        qbxUserSecret = remote.qbxUserSecret
        measureFat = remote.measureFat
        displayFat = remote.displayFat
        qbxMode = ScaleModeType.fromValue(remote.qbxMode)
    }

    /**
     * use closes the cursor even when reading a row throws. A null cursor gives an empty list, and
     * the sequence ends at the first moveToNext that returns false.
     */
    private fun rows(cursor: Cursor?): List<DeviceAssociation> = cursor?.use {
        generateSequence { if (it.moveToNext()) DeviceAssociationsTable.fromCursor(it) else null }.toList()
    } ?: emptyList()

    /**
     * Deletes go first; each row is marked done as soon as the server has taken it, and the first
     * refused request ends the sync.
     */
    private fun syncAssociations(context: Context, userId: Long): ProcessResult {
        for (association in rows(DeviceAssociationsTable.queryPendingDeletes(context, userId, null))) {
            val response = JSONParser.parseCall<Any>(deviceAssociationsService.deleteDeviceAssociation(association.serialNumber), Any::class.java)
            if (!response.isSuccessful) {
                return getErrorCode(response.error)
            }
            DeviceAssociationsTable.deleteDeviceAssociation(context, userId, association._id)
        }
        // A row can come back from both queries. distinctBy keeps its first copy, the one from the
        // inserts, so that row is saved only once. For inserts [5] and updates [5, 7], the ids
        // sent are 5 and then 7.
        val pending = rows(DeviceAssociationsTable.queryPendingInserts(context, userId, null)) +
                rows(DeviceAssociationsTable.queryPendingUpdates(context, userId))
        for (association in pending.distinctBy { it._id }) {
            val response = JSONParser.parseCall<Any>(deviceAssociationsService.saveDeviceAssociation(toRemote(association)), Any::class.java)
            if (!response.isSuccessful) {
                return getErrorCode(response.error)
            }
            // Sync status 0 is written only after the server has taken the row, so a row whose
            // request failed stays queued for the next sync.
            DeviceAssociationsTable.updateSyncStatus(context, userId, association._id, 0)
        }
        return ProcessResult.SUCCESS
    }

    private fun updateAssociations(context: Context, userId: Long): ProcessResult {
        val response = JSONParser.parseCall<DeviceAssociationsResponse>(deviceAssociationsService.getDeviceAssociations(),
                DeviceAssociationsResponse::class.java)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // Only a successful fetch reaches this replacement; after an error the local rows stay as
        // they were.
        DeviceAssociationsTable.replaceAssociations(context, userId, response.data.records.map { toAssociation(it, userId) })
        return ProcessResult.SUCCESS
    }


    /** Tells the screens waiting for the association (the base X's Wi-Fi step) whether the server took it. */
    private fun notifySynced(context: Context, result: Boolean) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.ixtatia.android.Notifications.DeviceAssociations")
                .putExtra("com.ixtatia.android.extras.RESULT", result))
    }

    override fun processData(context: Context, data: Data, userId: Long, extra: String?): ProcessResult {
        return when (data.getInt(EXTRA_ACTION_TYPE, -1)) {
            // Only this action broadcasts. The broadcast carries true only for SUCCESS, and the
            // result is still returned unchanged.
            EXTRA_ACTION_SYNC -> syncAssociations(context, userId).also { notifySynced(context, it == ProcessResult.SUCCESS) }
            EXTRA_ACTION_UPDATE -> updateAssociations(context, userId)
            EXTRA_ACTION_REMOVE -> {
                // The sync result of the remove action is returned but not broadcast.
                DeviceAssociationsTable.updateSyncStatusBySerial(context, userId, data.getString(EXTRA_SERIAL_NUMBER))
                syncAssociations(context, userId)
            }
            else -> ProcessResult.UNKNOWN_REQUEST
        }
    }
}
