/*
 * Uploads share details saved locally but not yet synchronized, one POST per share, and records
 * each share's outcome in the share DAO. processData runs sendShares only while the subscription
 * is active. sendShares reads the pending shares, converts each with mapShareDetail, posts it with
 * requestPostShares and then updates that share's status. The companion builds the WorkManager
 * input for this job.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.daos.ShareDetailsDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.ReportsService

import unnamed.ApiResponses
import unnamed.Logger
import unnamed.ShareDetail
import unnamed.SubscriptionManager

class ShareRequestHandler(private val reportsService: ReportsService,
                          private val subscriptionManager: SubscriptionManager) : RequestHandler() {

    companion object {

        @JvmStatic
        fun createSyncShareDetailsData(userId: Long): Data {
            // 35 is the request type for syncing share details
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_SHARES, userId))
                    .build()
        }
    }

    /**
     * A note, phone number or clinic name that is empty or whitespace-only, such as "  ", is sent
     * as null. The note may already be null, hence the safe call.
     */
    private fun mapShareDetail(shareDetail: ShareDetail) : ShareDetailRemote {
        return ShareDetailRemote(shareDetail.email, shareDetail.name, shareDetail.isDoctor,
                shareDetail.note?.takeIf { !it.isBlank() }, shareDetail.doctorPhoneNumber.takeIf { !it.isBlank() },
                shareDetail.clinicName.takeIf { !it.isBlank() })
    }

    /**
     * Same pattern as the reports request: a non-2xx reply becomes a network-error response, and a
     * 2xx body is parsed into a Boolean result.
     */
    private fun requestPostShares(reportId: Long,
                                  sharesDetail: ShareDetailRemote): BaseResponse<Boolean, List<BaseError>> {
        val response = reportsService.postShare(reportId, sharesDetail).execute()
        return if (response.isSuccessful) {
            ApiResponses.parseBooleanResponse(response.body()?.string())
        } else {
            BaseResponse<Boolean, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * One failed share does not stop the loop. With three shares where only the second fails, the
     * first and third get status 0, the second gets 4, and the second's error code is returned.
     * With no pending shares, SUCCESS is returned.
     */
    private fun sendShares(userId: Long, shareDetailsDao: ShareDetailsDao): ProcessResult {
        var errorCode = ProcessResult.SUCCESS
        val notSyncSharesDetails = shareDetailsDao.getNotSynchronizedShares(userId)
        for (shareDetail in notSyncSharesDetails) {
            val response = requestPostShares(shareDetail.reportId, mapShareDetail(shareDetail))
            // status 0 marks a synced share, 4 a failed one
            if (!response.isSuccessful || !response.data) {
                shareDetailsDao.updateShareStatus(userId, shareDetail._id, 4)
                errorCode = getErrorCode(response.error)
                Logger.error("Error getting user reports: ")
                for (error in response.error) {
                    Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                }
            } else {
                shareDetailsDao.updateShareStatus(userId, shareDetail._id, 0)
            }
        }

        return errorCode
    }

    /**
     * The data and extra arguments are unused; without an active subscription, nothing is sent.
     */
    override fun processData(context: Context, data: Data?, userId: Long, extra: String?): ProcessResult {
        return if (subscriptionManager.hasActiveSubscription()) {
            sendShares(userId, ShareDetailsDao(context))
        } else {
            ProcessResult.UNKNOWN_REQUEST
        }
    }
}
