/*
 * Pulls the user's reports from the server page by page and stores them, along with the share
 * details nested in each report, through the report and share DAOs. Work runs only while the
 * subscription manager reports an active subscription. processData checks that flag and then calls
 * processGetReports. processGetReports loops over requestGetUserReports, which runs the service
 * call synchronously, and passes each page through the two mapping helpers before saving. The
 * companion builds the WorkManager input that selects this job.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.daos.ReportDao
import com.ixtatia.android.daos.ShareDetailsDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.UserReportsResponse
import com.ixtatia.android.io.network.services.ReportsService

import unnamed.ApiResponses
import unnamed.Logger
import unnamed.Report
import unnamed.ReportDto
import unnamed.ShareDetail
import unnamed.SubscriptionManager

class ReportsRequestHandler(private val reportsService: ReportsService,
                            private val subscriptionManager: SubscriptionManager) : RequestHandler() {

    companion object {

        @JvmStatic
        fun createSyncReportsData(userId: Long): Data {
            // 34 is the request type for syncing reports
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_REPORTS, userId))
                    .build()
        }
    }

    /**
     * Copies each DTO's fields into a Report stamped with the given userId, keeping the server's
     * order.
     */
    private fun mapReports(list: List<ReportDto>, userId: Long): List<Report> {
        return list.map { Report(it.id, userId, it.createDate, it.startDate,
                it.endDate, it.reportName, it.url, it.status, it.manual, it.timezoneOffset) }
    }

    /**
     * Flattens the shares of every report into one list, so two reports with three shares each
     * give six ShareDetail rows, each stamped with userId.
     */
    private fun mapShareDetails(list: List<ReportDto>, userId: Long): List<ShareDetail> {
        return list.map { it.shares }
                .flatten()
                .map { ShareDetail(it.id, userId, it.reportId, it.createDate, 0, it.email, it.name, it.isDoctor, it.note) }
    }

    /**
     * With a totalCount of 250, the offset goes 0, 100, 200, 250, so three requests are made and
     * the loop ends once the offset reaches the total. A failed page stops the loop, but pages
     * saved before it stay stored, and that page's error code is returned.
     */
    private fun processGetReports(userId: Long, reportDao: ReportDao, shareDao: ShareDetailsDao): ProcessResult {
        var errorCode = ProcessResult.SUCCESS
        // Taken once, so every page asks for the same time window and later pages don't shift when
        // new reports appear mid-sync.
        val currentTime = System.currentTimeMillis()
        var currentOffset = 0L
        var hasMoreData = true
        // Reports are fetched page by page, 100 per request
        while (hasMoreData) {
            val response = requestGetUserReports(0L, currentTime, "", 100L, currentOffset)
            if (response.isSuccessful) {
                val records = response.data.records
                reportDao.saveReports(mapReports(records, userId))
                shareDao.saveShares(mapShareDetails(records, userId))
                shareDao.deleteShares(userId)
                currentOffset += response.data.records.size
                hasMoreData = currentOffset < response.data.totalCount
            } else {
                // Clearing hasMoreData here means the error code returned is always that of the
                // first failed page.
                errorCode = getErrorCode(response.error)
                Logger.error("Error getting user reports: ")
                for (error in response.error) {
                    Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
                }
                hasMoreData = false
            }
        }
        return errorCode
    }

    /**
     * A non-2xx HTTP reply becomes an empty response marked with the network error. A 2xx body is
     * handed to the parser, which decides whether the result counts as successful.
     */
    private fun requestGetUserReports(from: Long, to: Long, query: String, limit: Long, offset: Long): BaseResponse<UserReportsResponse, List<BaseError>> {
        val response = reportsService.getReports(from, to, query, limit, offset).execute()
        return if (response.isSuccessful) {
            ApiResponses.parseUserReports(response.body()?.string())
        } else {
            BaseResponse<UserReportsResponse, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * The data and extra arguments are ignored. Without an active subscription, no request is made
     * and UNKNOWN_REQUEST is returned.
     */
    override fun processData(context: Context, data: Data?, userId: Long, extra: String?): ProcessResult {
        return if (subscriptionManager.hasActiveSubscription()) {
            processGetReports(userId, ReportDao(context), ShareDetailsDao(context))
        } else {
            ProcessResult.UNKNOWN_REQUEST
        }
    }
}
