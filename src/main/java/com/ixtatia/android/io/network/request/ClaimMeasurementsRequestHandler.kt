/*
 * processData runs two steps in order. First syncClaims pushes each locally claimed row by PUT and
 * each removed row by DELETE, stopping at the first failure. Only when all succeed does
 * getClaimMeasurements fetch the server's list for the given e-mail addresses. That list replaces
 * every stored row for the user, marked as synced, with the dismissed flags copied over by id.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import androidx.work.Data
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.provider.ClaimMeasurementDao
import java.util.Date
import unnamed.ClaimMeasurement
import unnamed.HttpClient
import unnamed.HttpRequest
import unnamed.Logger
import unnamed.NameValue

/**
 * Sends the user's claims of guest measurements (sync status 1) and their removals (sync status
 * 4) to the cloud API, then stores the guest measurements that the API holds for the user's
 * e-mail addresses; the ones the user dismissed stay dismissed.
 */
class ClaimMeasurementsRequestHandler : RequestHandler() {

    /**
     * Reads a Date from a JSON number of milliseconds since the epoch; a date that is not a number
     * makes asLong throw.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
        .create()

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        val result = syncClaims(context, userId, token)
        if (result != ProcessResult.SUCCESS) {
            return result
        }
        // Data without the e-mail array gives an empty array, so the request goes out with no
        // emails parameter.
        return getClaimMeasurements(context, userId, token, data.getStringArray(EXTRA_EMAILS).orEmpty())
    }

    private fun syncClaims(context: Context, userId: Long, token: String?): ProcessResult {
        // use closes the cursor; a null cursor reads as an empty list.
        val claimed = ClaimMeasurementDao.getPendingMeasurements(context, userId, null).use { readAll(it) }
        for (measurement in claimed) {
            val request = HttpRequest.builder.put(itemUri(measurement))
                .token(token)
                .params(listOf(NameValue("fullName", measurement.fullName)))
                .build()
            // Nothing here changes a row's local status after a successful PUT or DELETE. Rows are
            // replaced only at the end of getClaimMeasurements, so after a later failure the ones
            // already sent are sent again on the next run.
            if (!HttpClient.execute(context, request).isSuccessful) {
                Logger.error("Error claiming measurement %d", measurement.id)
                return ProcessResult.UNKNOWN_ERROR
            }
        }
        val removed = ClaimMeasurementDao.getPendingRetryMeasurements(context, userId, null).use { readAll(it) }
        for (measurement in removed) {
            val request = HttpRequest.builder.delete(itemUri(measurement)).token(token).build()
            if (!HttpClient.execute(context, request).isSuccessful) {
                Logger.error("Error deleting claim measurement %d", measurement.id)
                return ProcessResult.UNKNOWN_ERROR
            }
        }
        return ProcessResult.SUCCESS
    }

    private fun getClaimMeasurements(context: Context, userId: Long, token: String?, emails: Array<out String>): ProcessResult {
        // One emails parameter per address; for example, two addresses send emails twice.
        val request = HttpRequest.builder.url(CLAIM_MEASUREMENTS_URI)
            .token(token)
            .params(emails.map { NameValue("emails", it) })
            .build()
        val response = HttpClient.execute(context, request)
        // A non-2xx answer is a network error and its body is not read.
        val page: BaseResponse<JsonObject, List<BaseError>> = if (response.isSuccessful) {
            JSONParser.parseResponse(response.responseBody, JsonObject::class.java)
        } else {
            BaseResponse<JsonObject, List<BaseError>>().also { BaseError.setNetworkErrorResult(it) }
        }
        if (!page.isSuccessful) {
            Logger.error("Error getting claim measurements")
            for (error in page.error) {
                Logger.error("%s : %s", error.messageKey, error.defaultMessageText)
            }
            return getErrorCode(page.error)
        }
        val measurements: List<ClaimMeasurement> =
            gson.fromJson(page.data.get("records"), object : TypeToken<List<ClaimMeasurement>>() {}.type)
        // The ids of locally dismissed rows are collected before the table is cleared below, since
        // clearing would lose them.
        val dismissed = ClaimMeasurementDao.getClaimMeasurementsUri(userId).let { uri ->
            context.contentResolver.query(uri, null, "dismissed = 1", null, null).use { readAll(it) }.map { it.id }
        }
        for (measurement in measurements) {
            measurement.syncStatus = 0
            // Example: local row 7 is dismissed and the server returns 7 and 8; row 7 stays
            // dismissed and row 8 is not. syncStatus 0 marks both as synced.
            measurement.dismissed = measurement.id in dismissed
        }
        // Clearing first means that rows the server no longer returns are dropped.
        ClaimMeasurementDao.clearClaimMeasurements(context, userId)
        ClaimMeasurementDao.saveMeasurements(context, userId, measurements)
        return ProcessResult.SUCCESS
    }

    private fun readAll(cursor: android.database.Cursor?): List<ClaimMeasurement> {
        val measurements = mutableListOf<ClaimMeasurement>()
        while (cursor != null && cursor.moveToNext()) {
            measurements.add(ClaimMeasurementDao.readMeasurement(cursor))
        }
        return measurements
    }

    /**
     * Example: id 15 gives user/claim_measurements/15.
     */
    private fun itemUri(measurement: ClaimMeasurement): Uri =
        CLAIM_MEASUREMENTS_URI.buildUpon().appendPath(measurement.id.toString()).build()

    companion object {
        private val CLAIM_MEASUREMENTS_URI = Uri.parse("user/claim_measurements")
        private const val EXTRA_EMAILS = "com.ixtatia.android.extra.EMAILS"

        // Merges the common worker input for this request with the e-mail array under
        // EXTRA_EMAILS.
        @JvmStatic
        fun createGetClaimMeasurementsIntent(userId: Long, emails: List<String>): Data = Data.Builder()
            .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_CLAIM_MEASUREMENTS, userId))
            .putStringArray(EXTRA_EMAILS, emails.toTypedArray())
            .build()
    }
}
