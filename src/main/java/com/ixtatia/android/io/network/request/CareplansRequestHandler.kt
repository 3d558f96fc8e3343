/*
 * Synchronises one user's careplans with the server: processData first pushes the locally pending
 * draft and any careplan pending deletion, and only if both succeed pulls the careplans newer than
 * the stored last sync id. Each network call runs synchronously and comes back as a BaseResponse,
 * parsed by JSONParser on success or filled with a network error otherwise. Mapping helpers turn
 * server CarePlan objects into local Careplan rows and a draft into a SaveCareplanRequest. The
 * only shared state is the CareplanManager built for each processData call, which every step reads
 * from or writes to.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import unnamed.CarePlan
import unnamed.Careplan
import unnamed.CareplanItem
import unnamed.CareplanItemMetadata
import unnamed.CareplanManager
import unnamed.CareplanSyncStatusMetadata
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.CareplansResponse
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.services.CareplansService
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.utils.BroadcastActions
import unnamed.DateUtils
import com.ixtatia.android.utils.FrequencyUtils
import unnamed.Logger
import java.util.concurrent.TimeUnit

/**
 * The injected service is used for all three calls (save, delete, get), and processData, the
 * RequestHandler override, is the only entry point.
 */
class CareplansRequestHandler constructor(
    private val careplansService: CareplansService
): RequestHandler() {

    companion object {
        /**
         * Builds WorkManager input that carries the sync request type and the user id, so the
         * worker can later run processData for that user.
         */
        @JvmStatic
        fun createSyncCareplansData(userId: Long): Data {
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_CAREPLANS, userId))
                    .build()
        }
    }

    private fun createCareplanSyncStatusMetadata(careplan: CarePlan, draft: Careplan): CareplanSyncStatusMetadata {
        val itemsSyncStatus = arrayListOf<CareplanItemMetadata>()

        draft.careplanItems.forEach { draftItem ->
            val garminItemId = careplan.carePlanItems.firstOrNull { it.type == draftItem.type }?.id

            if (garminItemId != null){
                itemsSyncStatus.add(CareplanItemMetadata(draftItem._id, garminItemId, draft._id, careplan.id))
            }
        }

        return CareplanSyncStatusMetadata(draft._id!!, careplan.id, syncStatus = 0, careplanItemsMetadata = itemsSyncStatus)
    }

    /**
     * Each draft item becomes one request item in the same order, and the list is pre-sized to the
     * item count.
     */
    private fun createSaveCarePlanRequest(draft: Careplan): SaveCareplanRequest {
        val itemsRequests = ArrayList<CareplanItemRequest>(draft.careplanItems.size)

        for (draftItem in draft.careplanItems) {
            // The stored frequency is converted into the list of days the request expects.
            val freqList = FrequencyUtils.getDaysList(draftItem.frequency)
            itemsRequests.add(
                CareplanItemRequest(
                    draftItem.carePlanLocalId,
                    freqList,
                    draftItem.type,
                    draftItem.subType,
                    draftItem.carePlanId,
                    draftItem.time,
                    draftItem.reminderEnabled,
                    draftItem.message,
                    draftItem.source,
                    draftItem.updatedBy
                )
            )
        }
        return SaveCareplanRequest(itemsRequests, draft.createDate, draft.timezoneOffset)
    }

    /**
     * Pull step, run only after syncCarePlans succeeded. It asks only for careplans after the
     * stored last sync id and returns SUCCESS or the code derived from the error list.
     */
    private fun getCarePlans(
        userId: Long,
        careplanStore: CareplanManager
    ): RequestHandler.ProcessResult {
        var result = RequestHandler.ProcessResult.SUCCESS

        // The stored value goes to the service unchanged, including null.
        val reqCarePlanResp = requestGetCareplans(
            lastSyncId = careplanStore.getLastSyncId()
        )
        if (reqCarePlanResp.isSuccessful) {
            val data = reqCarePlanResp.data as CareplansResponse
            val mapCareplans = mapCareplans(userId, data)

            // mapCareplans returns newest createDate first, so index 0 is the newest; an empty
            // response leaves the last sync id unchanged.
            for ((index, remoteCareplan) in mapCareplans.withIndex()) {
                // Careplans are sorted newest first, so the first one's create date is kept as the last sync id
                if (index == 0) careplanStore.setLastSyncId(remoteCareplan.createDate)
                careplanStore.upsertCareplan(remoteCareplan)
            }

            // Runs only after every fetched careplan has been upserted, so the alarms are
            // scheduled from what the store then holds. Failed fetches skip it.
            careplanStore.scheduleAlarms()

        } else {
            Logger.error("Failed to get careplans:")
            // Maps the server's error list to a ProcessResult. The errors are then logged one per
            // line as key and default text.
            result = getErrorCode(reqCarePlanResp.error)

            reqCarePlanResp.error.forEach {
                Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
            }
        }
        return result
    }

    /**
     * localId defaults to 0 for careplans fetched from the server, which have no local row yet.
     * The server keeps no medication ids, so the items of an uploaded draft keep the draft's, item
     * by item in the order they were sent.
     */
    private fun mapCareplan(userId: Long, carePlan: CarePlan, localId: Long = 0, draft: Careplan? = null): Careplan {
        // Items are collected into a fresh list so that skipped types leave no gaps.
        val carePlanItems = mutableListOf<CareplanItem>().apply {
            // The index counts every server item, surveys included, so draft items are matched by
            // server position. For server items [MED, SURVEY, MED], draft items 0 and 2 are used.
            // getOrNull gives null ids when the draft has fewer items.
            for ((index, carePlanItem) in carePlan.carePlanItems.withIndex()) {
                // The SURVEY branch yields null, and the ?.let below then adds nothing, so surveys
                // never reach the local list.
                when (carePlanItem.type) {
                    "SURVEY" -> null
                    else -> CareplanItem(
                        userId,
                        carePlanItem.id,
                        localId,
                        carePlan.id,
                        carePlanItem.startDate,
                        carePlanItem.reminderTime,
                        FrequencyUtils.getDays(carePlanItem.frequency),
                        carePlanItem.type,
                        carePlanItem.title,
                        draft?.careplanItems?.getOrNull(index)?.entityId,
                        draft?.careplanItems?.getOrNull(index)?.localEntityId,
                        carePlanItem.isEnabled,
                        carePlanItem.description,
                        carePlanItem.subtitle,
                        carePlanItem.updatedAt)
                }?.let {
                    add(it)
                }
            }
        }
        // The careplan takes its id, dates and timezone offset from the server copy and carries
        // only the mapped, non-survey items.
        return Careplan(userId, carePlan.id, carePlan.endDate, carePlan.createDate, carePlan.timezoneOffset, 0, careplanItems = carePlanItems)
    }

    /**
     * Each careplan is mapped without a draft, so its items get localId 0. For create dates 100,
     * 300 and 200 the result is ordered 300, 200, 100, and getCarePlans then stores 300 as the
     * last sync id.
     */
    private fun mapCareplans(userId: Long, careplansResponse: CareplansResponse): List<Careplan> =
        careplansResponse.careplans
                .map {
                    mapCareplan(userId, it)
                }
                .sortedByDescending {
                    it.createDate
                }

    private fun requestDeleteCareplan(): BaseResponse<String, List<BaseError>> {
        val currentTimeMillis = System.currentTimeMillis()
        // The offset is treated as milliseconds and sent in seconds, so an offset of 3,600,000 ms
        // is sent as 3600.
        val currentTimeSeconds =
            TimeUnit.MILLISECONDS.toSeconds(DateUtils.getTimezoneOffset(currentTimeMillis))

        val reqDeleteCall = careplansService.deleteCareplan(currentTimeMillis, currentTimeSeconds)

        // execute blocks the calling thread until the server answers, so this must run off the
        // main thread, as it does inside the worker.
        val request = reqDeleteCall.execute()

        return if (request.isSuccessful) {
            JSONParser.parseString(request.body()?.string())
        } else {
            // A non-success status does not parse the body. It yields a generic network error,
            // which getErrorCode later maps.
            BaseResponse<String, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * Same pattern as the delete call: a blocking request, a parse on success, and a network error
     * result otherwise.
     */
    private fun requestGetCareplans(
        lastSyncId: Long?
    ): BaseResponse<CareplansResponse, List<BaseError>> {

        val reqCall = careplansService.getCareplans(lastSyncId)

        val response = reqCall.execute()

        return if (response.isSuccessful) {
            JSONParser.parseCareplansResponse(response.body()?.string())
        } else {
            BaseResponse<CareplansResponse, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * Sends the draft as a SaveCareplanRequest and parses the saved careplan the server returns.
     */
    private fun requestSaveCareplan(
        draft: Careplan
    ): BaseResponse<CarePlan, List<BaseError>> {
        val request = createSaveCarePlanRequest(draft)
        val reqCall = careplansService.saveCareplan(request)
        val response = reqCall.execute()

        return if (response.isSuccessful) {
            JSONParser.parseCarePlan(response.body()?.string())
        } else {
            BaseResponse<CarePlan, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * Push step. It uploads at most one pending draft and then sends at most one pending deletion.
     * Both are attempted even if the first fails, and when both fail the deletion's error code is
     * the one returned.
     */
    private fun syncCarePlans(
        userId: Long,
        careplanStore: CareplanManager
    ): RequestHandler.ProcessResult {

        var result = RequestHandler.ProcessResult.SUCCESS

        val draft = careplanStore.loadPendingCareplan()
        Logger.tag("Dranevik.Careplan").debug("Id to upload ${draft?._id}")
        if (draft != null) {
            val response = requestSaveCareplan(draft)
            if (response.isSuccessful) {
                val data = response.data as CarePlan
                // The draft's local id is passed as localId so the mapped items point back at the
                // draft's local row, and the draft is passed so medication ids carry over.
                val careplan = mapCareplan(userId, data, draft._id, draft)
                careplanStore.replaceCareplanItems(careplan, draft._id)
                // Given sync status 0 (markPending) only after the server accepted the upload; on
                // failure the careplan keeps its pending status and is retried on the next run.
                careplanStore.markPending(draft._id)
            } else {
                Logger.error("Error uploading careplan: ")
                result = getErrorCode(response.error)
                response.error.forEach {
                    Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                }
            }
        }

        // Runs whether or not the upload succeeded. On failure the row is left untouched, so the
        // next sync retries it.
        val deleted = careplanStore.loadCareplanPendingDeletion()
        if (deleted != null) {
            val response = requestDeleteCareplan()
            if (response.isSuccessful) {
                careplanStore.markPending(deleted._id)
            } else {
                Logger.error("Error deleting careplan: ")
                result = getErrorCode(response.error)
                response.error.forEach {
                    Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                }
            }
        }
        return result
    }

    /**
     * Any push failure is reduced to UNKNOWN_ERROR and the pull is skipped. Otherwise the pull's
     * own result is returned.
     */
    override fun processData(
        context: Context,
        inputData: Data,
        userId: Long,
        clientId: String?
    ): RequestHandler.ProcessResult {

        val processResult: RequestHandler.ProcessResult

        val application = MvpApplication.get(context)
        // A new store is bound to this user for each call, and both steps share it.
        val careplanStore = CareplanManager(application, userId)

        val syncResult = syncCarePlans(userId, careplanStore)

        if (syncResult == RequestHandler.ProcessResult.SUCCESS) {
            processResult = getCarePlans(userId, careplanStore)
        }else {
            processResult = RequestHandler.ProcessResult.UNKNOWN_ERROR
        }
        // The update broadcast is sent whether the sync succeeded or failed, so listeners reload
        // from the store in either case.
        LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastActions.careplansUpdated())

        return processResult
    }
}
