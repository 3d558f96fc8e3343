/*
 * Asks the server whether the subscription is active and passes the answer to the subscription
 * manager through setSubscriptionActive. Unlike the report and share handlers, it runs with no
 * subscription check and ignores its userId, data and extra arguments. processData calls
 * checkSubscriptionStatus, which calls requestCheckSubscriptionStatus.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.SubscriptionStatusResponse
import com.ixtatia.android.io.network.services.SubscriptionStatusService

import unnamed.ApiResponses
import unnamed.SubscriptionManager

class SubscriptionStatusRequestHandler(private val subscriptionStatusService: SubscriptionStatusService,
                                       private val subscriptionManager: SubscriptionManager) : RequestHandler() {

    companion object {

        fun createCheckSubscriptionStatusData(userId: Long): Data {
            // 37 is the request type for checking the subscription status
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(37, userId))
                    .build()
        }
    }

    /**
     * On failure the manager is not called, so the stored subscription state stays as it was and
     * only the error code is returned.
     */
    private fun checkSubscriptionStatus(): ProcessResult {
        var errorCode = ProcessResult.SUCCESS
        val response = requestCheckSubscriptionStatus()
        if (response.isSuccessful) {
            val active = response.data.active
            subscriptionManager.setSubscriptionActive(active)
        } else {
            errorCode = getErrorCode(response.error)
        }
        return errorCode
    }

    /**
     * A non-2xx reply becomes a network-error response; a 2xx body is parsed into the status
     * result.
     */
    private fun requestCheckSubscriptionStatus(): BaseResponse<SubscriptionStatusResponse, List<BaseError>> {
        val response = subscriptionStatusService.getSubscriptionStatus().execute()
        return if (response.isSuccessful) {
            ApiResponses.parseSubscriptionStatus(response.body()?.string())
        } else {
            BaseResponse<SubscriptionStatusResponse, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * Data is non-nullable here, unlike the Data? in the other handlers' processData.
     */
    override fun processData(context: Context, data: Data, userId: Long, extra: String?): ProcessResult {
        return checkSubscriptionStatus()
    }
}
