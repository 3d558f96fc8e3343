/*
 * Pushes local weight and blood-pressure changes to the server, then pulls the server's
 * measurements back into the local providers, as one request run by a background worker.
 * processData routes the worker input to processSyncRequest, which runs four steps in a fixed
 * order: weight upload, blood-pressure upload, then either a full download or a paged download of
 * changes. Each step runs only if the one before it returned SUCCESS. Both download paths page
 * with DEFAULT_LIMIT and an offset that grows by the number of items received. They stop when the
 * offset reaches the server's totalCount or a request fails, and they save the sync time only
 * after the last page.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.content.Intent
import android.database.Cursor

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data

import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor
import com.ixtatia.android.datamodel.BpMeasurementChangeDescriptor
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.MeasurementsChangeResponse
import com.ixtatia.android.io.network.response.MeasurementsResponse
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper.BloodPressure as BloodPressureMeasurementsProvider
import com.ixtatia.android.provider.BloodPressureRawDataCache
import com.ixtatia.android.provider.MeasurementHelper.Weight as WeightMeasurementsProvider
import com.ixtatia.android.shealth.ShealthDataHelper

import java.util.ArrayList
import java.util.Calendar

import unnamed.WeightMeasurementChangeDescriptor
import unnamed.BpErrorHandler
import unnamed.DailyActivityCompletionHelper
import unnamed.Logger
import unnamed.MeasurementSyncState
import unnamed.MeasurementsContract
import unnamed.MeasurementChangesContract
import unnamed.NameValue
import unnamed.RawMeasurementsContract
import unnamed.SessionHelper
import unnamed.ApiResponses
import unnamed.MeasurementSyncErrorHandler
import unnamed.WeightSyncHelper
import unnamed.HttpClient
import unnamed.HttpRequest

/**
 * One instance holds two error handlers. Each receives the sync states gathered so far whenever an
 * upload of its measurement type fails.
 */
class MeasurementsRequestHandler : RequestHandler() {
    private val weightErrorHandler = MeasurementSyncErrorHandler()
    private val bpErrorHandler = BpErrorHandler()

    /**
     * A missing action extra reads as -1, so it falls through to UNKNOWN_REQUEST. Input built by
     * createSyncMeasurementsIntent always carries ACTION_SYNC.
     */
    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult? {
        val actionType = data.getInt(EXTRA_ACTION_TYPE, -1)
        if (actionType == ACTION_SYNC) {
            return processSyncRequest(context, userId, token)
        }
        return ProcessResult.UNKNOWN_REQUEST
    }

    /**
     * The result is that of the first step that did not return SUCCESS, or of the download step if
     * all earlier steps succeeded. A full download runs only when both providers report
     * needsFullSync. If just one of them does, the changes path runs for both types.
     */
    private fun processSyncRequest(context: Context, userId: Long, token: String?): ProcessResult? {
        var result: ProcessResult? = syncWeightMeasurements(context, userId, token)
        if (result == ProcessResult.SUCCESS) {
            result = syncBPMeasurements(context, userId, token)
            if (result == ProcessResult.SUCCESS) {
                result = if (BloodPressureMeasurementsProvider.needsFullSync(context, userId)
                        && WeightMeasurementsProvider.needsFullSync(context, userId)) {
                    getMeasurements(context, userId, token)
                } else {
                    getMeasurementChanges(context, userId, token)
                }
            }
        }
        return result
    }

    /**
     * Downloads changes made since the weight provider's last sync time, and uses that same start
     * date for blood pressure. syncTime is read once before the loop, so the value saved at the
     * end is the time the sync began, not the time it finished. Example: totalCount 250 with pages
     * of 100, 100 and 50 gives offsets 100, 200 and 250, and the loop ends after the third page.
     */
    private fun getMeasurementChanges(context: Context, userId: Long, token: String?): ProcessResult {
        var parsedEntityCount = 0
        val syncTime = syncTime
        var allItemsLoaded = false
        var processResult = ProcessResult.SUCCESS
        var offset = 0L
        val startDate = WeightMeasurementsProvider.getLastSyncTime(context, userId)
        while (!allItemsLoaded) {
            // The start date stays fixed across pages. Only the offset moves.
            val response = requestGetMeasurementChanges(context, token, startDate, DEFAULT_LIMIT, offset)

            if (response.isSuccessful) {
                val bloodPressureChanges = response.data.bloodPressureMeasurements
                val weightChanges = response.data.weightMeasurements

                // The offset counts blood-pressure and weight items together, because both types
                // come back in one paged response.
                parsedEntityCount = bloodPressureChanges.size + weightChanges.size
                offset += parsedEntityCount.toLong()
                allItemsLoaded = offset >= response.data.totalCount

                // A non-empty page is written to the provider, fed to daily activities and then
                // passed to the sync and health helpers. An empty weight list sends the finished
                // broadcast instead, so the broadcast can fire on more than one page.
                if (!weightChanges.isEmpty()) {
                    WeightMeasurementsProvider.applyChanges(context, userId, weightChanges)
                    changeDailyActivities(context, userId, weightChanges,
                            "WEIGHT") { measurement -> measurement.measurement.measureDate.time
                    }

                    // These two lists are built separately and handed to both helpers in the same
                    // call.
                    val weightTimestamps = getChangesTimestamps(weightChanges)
                    val weightActions = getChangesActions(weightChanges)
                    WeightSyncHelper.applyChanges(context, userId, weightTimestamps, weightActions)
                    ShealthDataHelper.WeightMeasurements.requestApplyChanges(context, userId, weightTimestamps, weightActions)
                } else {
                    notifyWeightRequestFinished(context)
                }

                if (!bloodPressureChanges.isEmpty()) {
                    BloodPressureMeasurementsProvider.applyChanges(context, userId, bloodPressureChanges)
                    changeDailyActivities(context, userId, bloodPressureChanges,
                            "BP") { measurement -> measurement.measurement.measureDate.time }

                    val bpTimestamps = getTimestamps(bloodPressureChanges)
                    val bpActions = getActions(bloodPressureChanges)
                    ShealthDataHelper.BpMeasurements.requestApplyChanges(context, userId, bpTimestamps, bpActions)
                } else {
                    notifyBloodPressureRequestFinished(context)
                }

                // The sync time is saved only after the final page. If a later page fails, the old
                // start date is kept, and the next run asks again from that date. Pages already
                // applied stay applied.
                if (allItemsLoaded) {
                    BloodPressureMeasurementsProvider.saveLastSyncTime(context, userId, syncTime)
                    WeightMeasurementsProvider.saveLastSyncTime(context, userId, syncTime)
                }
            } else {
                // getErrorCode turns the error list into the result. Setting allItemsLoaded ends
                // the loop after the first failed page.
                processResult = getErrorCode(response.error)
                Logger.e("Error getting weight measurements changes")
                for (error in response.error) {
                    Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                }
                allItemsLoaded = true
            }
        }
        return processResult
    }

    /**
     * Collects the action of each blood-pressure change and skips null descriptors and null
     * actions, so the result can be shorter than the input.
     */
    private fun getActions(changes: List<BpMeasurementChangeDescriptor?>): List<String> {
        val weightActions: MutableList<String> = ArrayList()
        for (bloodPressureChange in changes) {
            bloodPressureChange?.action?.let { weightActions.add(it) }
        }

        return weightActions
    }

    /**
     * Adds one entry per change, in the same order, and uses 0 when a measurement has no date. The
     * result therefore always has the same size as the input.
     */
    private fun getChangesTimestamps(changes: MutableList<out WeightMeasurementChangeDescriptor>): List<Long> {
        val weightTimestamps: MutableList<Long> = ArrayList(changes.size)
        for (weight in changes) {
            weightTimestamps.add(
                    weight.measurement.measureDate?.time ?: 0L
                                      )
        }

        return weightTimestamps
    }

    /**
     * Same collection as getActions, for weight changes: null descriptors and null actions are
     * skipped.
     */
    private fun getChangesActions(changes: MutableList<out WeightMeasurementChangeDescriptor?>): List<String> {
        val weightActions = mutableListOf<String>()
        for (weight in changes) {
            weight?.action?.let { weightActions.add(it) }
        }

        return weightActions
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process see it. It fires
     * when a page has no weight items.
     */
    private fun notifyWeightRequestFinished(context: Context) {
        val notifyIntent = Intent("com.ixtatia.android.NetworkNotification.WEIGHT_GET_FINISHED")
        val lbm = LocalBroadcastManager.getInstance(context)
        lbm.sendBroadcast(notifyIntent)
    }

    private fun notifyBloodPressureRequestFinished(context: Context) {
        val notifyIntent = Intent("com.ixtatia.android.NetworkNotification.BP_GET_FINISHED")
        val lbm = LocalBroadcastManager.getInstance(context)
        lbm.sendBroadcast(notifyIntent)
    }

    /**
     * Adds one timestamp per blood-pressure change, and uses 0 when the change has no measurement
     * or no date.
     */
    private fun getTimestamps(changes: List<BpMeasurementChangeDescriptor>): List<Long> {
        val timestamps: MutableList<Long> = ArrayList(changes.size)
        for (change in changes) {
            val record = change.measurement
            timestamps.add(record?.measureDate?.time ?: 0L)
        }

        return timestamps
    }

    /**
     * Replaces all local measurements with the server's copy. Both local stores are cleared before
     * the first request, and each page is then inserted. If a page fails, the stores keep only the
     * pages received so far, and no sync time is saved.
     */
    private fun getMeasurements(context: Context, userId: Long, token: String?): ProcessResult {
        var allItemsLoaded = false
        var processResult = ProcessResult.SUCCESS
        val syncTime = syncTime
        // This value is sent as the userId query parameter, not the numeric userId passed in.
        val memberId = SessionHelper.getUserId(context, userId)
        //* this is one or other - download measurements or changes
        WeightMeasurementsProvider.clearMeasurements(context, userId)
        BloodPressureMeasurementsProvider.clearMeasurements(context, userId)
        var offset = 0L
        while (!allItemsLoaded) {
            // The first request has offset 0, so requestMeasurements leaves the offset parameter
            // out.
            val response = requestMeasurements(context, token, memberId, DEFAULT_LIMIT, offset)
            if (response.isSuccessful) {
                val bloodPressureMeasurements = response.data.bloodPressureMeasurements
                val weightMeasurements = response.data.weightMeasurements

                val parsedEntityCount = bloodPressureMeasurements.size + weightMeasurements.size
                offset += parsedEntityCount.toLong()
                allItemsLoaded = offset >= response.data.totalCount

                if (!weightMeasurements.isEmpty()) {
                    WeightMeasurementsProvider.insertMeasurements(context, userId, weightMeasurements)
                } else {
                    notifyWeightRequestFinished(context)
                }

                if (!bloodPressureMeasurements.isEmpty()) {
                    BloodPressureMeasurementsProvider.insertMeasurements(context, userId, bloodPressureMeasurements)
                } else {
                    notifyBloodPressureRequestFinished(context)
                }

                if (allItemsLoaded) {
                    WeightMeasurementsProvider.saveLastSyncTime(context, userId, syncTime)
                    BloodPressureMeasurementsProvider.saveLastSyncTime(context, userId, syncTime)
                }
            } else {
                processResult = getErrorCode(response.error)
                Logger.e("Error getting weight measurements: ")
                for (error in response.error) {
                    Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                }
                allItemsLoaded = true
            }
        }

        // These two calls run after the loop whatever the result, including after a failed page.
        ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurements(context, userId)
        WeightSyncHelper.finishSync(context, userId)
        return processResult
    }

    /**
     * Reads the current wall-clock milliseconds each time it is accessed. Callers copy it into a
     * local once, so both providers save the same value.
     */
    private val syncTime: Long
        private get() {
            val syncCalendar = Calendar.getInstance()
            return syncCalendar.timeInMillis
        }

    /**
     * Runs two passes over local weight records. The first uploads each unsynced record one at a
     * time, and the second sends a delete for each record marked deleted. Each pass stops at its
     * first failure. The second pass still runs when the first one failed.
     */
    private fun syncWeightMeasurements(context: Context, userID: Long, token: String?): ProcessResult {
        var processResult = ProcessResult.SUCCESS

        var cursor: Cursor = WeightMeasurementsProvider.getUnsyncedMeasurements(context, userID, null)

        // The states are gathered here and written in one batch after the cursor is closed.
        var measurementSyncState = ArrayList<MeasurementSyncState>(cursor.count)
        try {
            cursor!!.moveToFirst()
            while ((!cursor.isAfterLast)) {
                val measurement = WeightMeasurementsProvider.fromCursor(cursor)
                val response = WeightMeasurementsRequestHandler.requestSaveMeasurements(context, token, measurement)
                if (response.isSuccessful) {
                    // A null status counts as 0. Clearing bit 0 turns 3 into 2 and 1 into 0, and
                    // leaves the other flag bits as they are.
                    val flags = measurement.syncStatus ?: 0
                    val updatedFlags = flags and 1.inv()
                    // Sync states carry -1 in place of a revision; the local tables keep none.
                    measurementSyncState.add(MeasurementSyncState(measurement._id, updatedFlags, -1, response.data!!.remoteId))
                    cursor.moveToNext()
                } else {
                    Logger.e("Error updating weight measurements: ")
                    processResult = getErrorCode(response.error)
                    // The handler gets the states for records uploaded before this failure,
                    // together with the failing measurement.
                    weightErrorHandler.handleSyncResult(context, userID, response.error, processResult, measurementSyncState, measurement)
                    for (error in response.error) {
                        Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        } finally {
            cursor.close()
        }
        if (!measurementSyncState.isEmpty()) {
            // This runs even after a failure, so records uploaded before the error are still
            // marked as synced.
            WeightMeasurementsProvider.updateSyncStates(context, userID, measurementSyncState)
        }

        cursor = WeightMeasurementsProvider.getMeasurementsByStatus(context, userID, WeightMeasurementsProvider.DELETED_STATUS)
        val deletedMeasurements: MutableList<Long> = ArrayList(cursor!!.count)
        try {
            cursor.moveToFirst()
            while ((!cursor.isAfterLast)) {
                val measurement = WeightMeasurementsProvider.fromCursor(cursor)
                // The measurement date is both the start and the end, so the request covers that
                // one instant.
                val response = WeightMeasurementsRequestHandler.requestDeleteMeasurements(context, token, measurement.measureDate.time, measurement.measureDate.time)
                if (response.isSuccessful) {
                    // Only ids the server confirmed are removed locally. Records after a failure
                    // stay marked deleted for the next run.
                    deletedMeasurements.add(measurement._id)
                    cursor.moveToNext()
                } else {
                    Logger.e("Error deleting weight measurements: ")
                    processResult = getErrorCode(response.error)
                    for (error in response.error) {
                        Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        } finally {
            cursor.close()
        }

        if (!deletedMeasurements.isEmpty()) {
            WeightMeasurementsProvider.deleteMeasurements(context, userID, deletedMeasurements)
        }

        //* check for any more entries left in db
        if (processResult == ProcessResult.SUCCESS) {
            // The pass can succeed and still leave unsynced rows, for example rows added while it
            // ran. Turning that into UNKNOWN_ERROR keeps processSyncRequest from going on to the
            // download.
            if (WeightMeasurementsProvider.countUnsyncedMeasurements(context, userID) > 0) processResult = ProcessResult.UNKNOWN_ERROR
        }
        return processResult
    }

    /**
     * Works like syncWeightMeasurements. In addition, after each successful save, it uploads the
     * cached raw data for that record before recording its sync state.
     */
    private fun syncBPMeasurements(context: Context, accountID: Long, token: String?): ProcessResult? {
        var processResult = ProcessResult.SUCCESS

        var cursor: Cursor = BloodPressureMeasurementsProvider.getUnsyncedMeasurements(context, accountID, null)
        var restored = ArrayList<MeasurementSyncState>(cursor.count)

        try {
            cursor!!.moveToFirst()
            while ((!cursor.isAfterLast)) {
                val measurement = BloodPressureMeasurementsProvider.fromCursor(cursor)
                val response = BPMeasurementsRequestHandler.requestSaveMeasurements(context, token, measurement)

                if (response.isSuccessful) {
                    val remoteId = response.data!!.remoteId
                    // A failed raw-data upload is not reported and does not change processResult.
                    // The cache entry stays for a later attempt.
                    requestSaveBpMeasurementRawData(context, accountID, token, measurement._id, remoteId)

                    val flags = measurement.syncStatus ?: 0
                    val updatedFlags = flags and 1.inv()
                    restored.add(MeasurementSyncState(measurement._id, updatedFlags, -1, remoteId))
                    cursor.moveToNext()
                } else {
                    Logger.e("Error updating BP measurements: ")
                    processResult = getErrorCode(response.error)
                    // On failure the handler gets the states collected before this record, plus
                    // the failing measurement.
                    bpErrorHandler.handleErrors(context, accountID, response.error, processResult, restored, measurement)
                    for (error in response.error) {
                        Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        } finally {
            cursor.close()
        }

        if (!restored.isEmpty()) {
            BloodPressureMeasurementsProvider.updateSyncStates(context, accountID, restored)
        }

        cursor = BloodPressureMeasurementsProvider.getMeasurementsByStatus(context, accountID, BloodPressureMeasurementsProvider.DELETED_STATUS)
        val deletedMeasurements: MutableList<Long> = ArrayList(cursor!!.count)
        try {
            cursor.moveToFirst()
            while ((!cursor.isAfterLast)) {
                val measurement = BloodPressureMeasurementsProvider.fromCursor(cursor)
                // The delete request uses the same single-instant range as the weight deletes.
                val response = BPMeasurementsRequestHandler.requestDeleteMeasurements(context, token, measurement.measureDate.time, measurement.measureDate.time)
                if (response.isSuccessful) {
                    deletedMeasurements.add(measurement._id)
                    cursor.moveToNext()
                } else {
                    Logger.e("Error deleting BP measurements: ")
                    processResult = getErrorCode(response.error)
                    for (error in response.error) {
                        Logger.e("%s : %s", error.messageKey, error.defaultMessageText)
                    }
                    break
                }
            }
        } finally {
            cursor.close()
        }

        if (!deletedMeasurements.isEmpty()) {
            BloodPressureMeasurementsProvider.deleteMeasurements(context, accountID, deletedMeasurements)
        }

        //* check for any more entries left in db
        if (processResult == ProcessResult.SUCCESS) {
            // Remaining unsynced blood-pressure rows turn a successful pass into UNKNOWN_ERROR.
            // This keeps the download from running.
            if (BloodPressureMeasurementsProvider.countUnsyncedMeasurements(context, accountID) > 0) processResult = ProcessResult.UNKNOWN_ERROR
        }

        return processResult
    }

    /**
     * Looks up cached raw bytes by the local id and posts them as octet-stream to the URI for the
     * remote id. The cache entry is deleted only when the post succeeds. When nothing is cached,
     * no request is sent.
     */
    private fun requestSaveBpMeasurementRawData(context: Context, accountID: Long, token: String?, measurementID: Long, remoteId: Long) {
        val rawData = BloodPressureRawDataCache.getRawData(context, accountID, measurementID)
        if (rawData != null) {
            val uri = RawMeasurementsContract.uriFor(remoteId)
            val httpCall = HttpClient.execute(context, HttpRequest.builder.post(uri)
                    .contentType("application/octet-stream")
                    .body(rawData.rawData)
                    .token(token)
                    .build())
            if (httpCall.isSuccessful) {
                BloodPressureRawDataCache.deleteRawData(context, accountID, rawData.id)
            }
        }
    }

    /**
     * Does nothing when daily activities are disabled. One helper is shared by both passes.
     * Example: actions added, deleted and updated complete the first timestamp, update the second
     * and ignore the third.
     */
    private fun <E, T : BaseMeasurementChangeDescriptor<E>> changeDailyActivities(context: Context, userId: Long, list: MutableList<out T>,
                                                           measurementType: String, getTimestamp: (T) -> Long) {
        if (!MvpApplication.get(context).settings.isDailyActivitiesEnabled()) return

        val activityHelper = DailyActivityCompletionHelper(MvpApplication.get(context), userId)
        completeDailyActivities(list, activityHelper, measurementType, getTimestamp)
        updateDailyActivities(list, activityHelper, measurementType, getTimestamp)
    }

    /**
     * Only changes whose action is exactly "added" are passed on, as their timestamps.
     */
    private fun <E, T : BaseMeasurementChangeDescriptor<E>> completeDailyActivities(list: MutableList<out T>,
                                                             activityHelper: DailyActivityCompletionHelper,
                                                             measurementType: String, getTimestamp: (T) -> Long) {
        val timestampsListToComplete = list
                .filter { it.action == "added" }
                .map { getTimestamp(it) }

        activityHelper.completeActivities(timestampsListToComplete, measurementType)
    }

    /**
     * Only changes whose action is exactly "deleted" are passed on, as their timestamps.
     */
    private fun <E, T : BaseMeasurementChangeDescriptor<E>> updateDailyActivities(list: MutableList<out T>,
                                                           activityHelper: DailyActivityCompletionHelper,
                                                           measurementType: String, getTimestamp: (T) -> Long) {
        val timestampsListToUpdate = list
                .filter { it.action == "deleted" }
                .map { getTimestamp(it) }


        activityHelper.updateActivities(timestampsListToUpdate, measurementType)
    }

    /**
     * Requests one page of stored measurements, sorted by time in descending order. The userId!!
     * throws when userId is null. Limit and offset are sent only when positive, and measureTypes
     * is sent twice, once per type. A non-success status returns an empty response with the
     * network error set by BaseError.
     */
    fun requestMeasurements(context: Context, token: String?, userId: String?,
                            limit: Long, offset: Long): BaseResponse<MeasurementsResponse, MutableList<BaseError>> {
        val params: MutableList<NameValue> = ArrayList()
        params.add(NameValue("userId", userId!!))
        if (limit > 0) {
            params.add(NameValue("limit", limit.toString()))
        }
        if (offset > 0) {
            params.add(NameValue("offset", offset.toString()))
        }
        params.add(NameValue("memberName", DEFAULT_MEMBER_NAME))
        params.add(NameValue("sort", MEASUREMENTS_SORT_ORDER))
        params.add(NameValue("sortField", MEASUREMENTS_SORT_FIELD))
        params.add(NameValue("measureTypes", "weight"))
        params.add(NameValue("measureTypes", "bp"))
        val httpCall = HttpClient.execute(context, HttpRequest.builder.url(MeasurementsContract.URI)
                .token(token)
                .params(params)
                .build())
        return if (httpCall.isSuccessful) {
            ApiResponses.parseMeasurements(httpCall.responseBody)
        } else {
            val errorResponse = BaseResponse<MeasurementsResponse, MutableList<BaseError>>()
            BaseError.setNetworkErrorResult(errorResponse)
            errorResponse
        }
    }

    /**
     * Requests one page of changes since startDate, with the same paging rules as
     * requestMeasurements. Any exception thrown while executing or parsing is caught and returned
     * as the same network-error response as a non-success status.
     */
    private fun requestGetMeasurementChanges(context: Context, token: String?, startDate: Long,
                                             limit: Long, offset: Long): BaseResponse<MeasurementsChangeResponse, MutableList<BaseError>> {
        val params: MutableList<NameValue> = ArrayList()
        if (limit > 0) {
            params.add(NameValue("limit", limit.toString()))
        }
        if (offset > 0) {
            params.add(NameValue("offset", offset.toString()))
        }
        params.add(NameValue("startDate", startDate.toString()))
        params.add(NameValue("measureTypes", "weight"))
        params.add(NameValue("measureTypes", "bp"))
        params.add(NameValue("sort", CHANGED_MEASUREMENTS_SORT_ORDER))
        params.add(NameValue("sortField", CHANGED_MEASUREMENTS_SORT_FIELD))
        val request = HttpRequest.builder.url(MeasurementChangesContract.URI)
                .token(token)
                .params(params)
                .build()
        return try {
            val httpCall = HttpClient.execute(context, request)
            if (httpCall.isSuccessful) {
                ApiResponses.parseMeasurementsChanges(httpCall.responseBody)
            } else {
                val errorResponse = BaseResponse<MeasurementsChangeResponse, MutableList<BaseError>>()
                BaseError.setNetworkErrorResult(errorResponse)
                errorResponse
            }
        } catch (e: Exception) {
            val errorResponse = BaseResponse<MeasurementsChangeResponse, MutableList<BaseError>>()
            BaseError.setNetworkErrorResult(errorResponse)
            errorResponse
        }
    }

    /**
     * These keys and query values are shared by the worker input builder and both download
     * requests.
     */
    companion object {
        private const val ACTION_SYNC = 0

        private const val EXTRA_ACTION_TYPE = "com.ixtatia.android.extra.ACTION_TYPE"

        /**
         * This is the page size requested from the server. The offset grows by the number of items
         * actually received, which can be fewer.
         */
        private const val DEFAULT_LIMIT = 100L
        private const val DEFAULT_MEMBER_NAME = "mn"
        private const val MEASUREMENTS_SORT_ORDER = "DESC"
        private const val CHANGED_MEASUREMENTS_SORT_ORDER = "DESC"
        private const val MEASUREMENTS_SORT_FIELD = "time"
        private const val CHANGED_MEASUREMENTS_SORT_FIELD = "time"

        /**
         * Builds the worker input by starting from AsyncReceiverWorker.createInputData and adding
         * EXTRA_ACTION_TYPE set to ACTION_SYNC. Without that extra, processData would return
         * UNKNOWN_REQUEST.
         */
        @JvmStatic
        fun createSyncMeasurementsIntent(accountId: Long): Data {
            val  inputData = AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_MEASUREMENTS, accountId)
            val builder = Data.Builder()
            builder.putAll(inputData)
            builder.putInt(EXTRA_ACTION_TYPE, ACTION_SYNC)
            return builder.build()
        }
    }
}
