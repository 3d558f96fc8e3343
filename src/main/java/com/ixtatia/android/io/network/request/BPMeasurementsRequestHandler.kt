/*
 * Sends one measurement as JSON, by POST when it has no server id and by PUT to its own address
 * when it has one. A time range is removed by DELETE with start and end parameters. Each request
 * carries the user's token and runs synchronously through HttpClient. Its answer goes through
 * answer, which hands any body to ApiResponses.parseMeasurementData.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import unnamed.ApiResponses
import unnamed.HttpClient
import unnamed.HttpRequest
import unnamed.NameValue

/**
 * The cloud API calls of one blood pressure measurement: its upload (or update), and the removal of the
 * measurements taken between two times. MeasurementsRequestHandler runs them while it syncs.
 */
object BPMeasurementsRequestHandler {

    /**
     * A relative path; an update appends the server id, so id 42 gives user/measurements/bp/42.
     */
    private val URI = Uri.parse("user/measurements/bp")

    /** The server's answer to an upload: the id it stores the measurement under. */
    class SavedMeasurement {
        // Maps the answer's id field; it stays 0 when the answer has no id.
        @SerializedName("id")
        var remoteId = 0L
    }

    /** A measurement the server already holds (it has the server's id) is sent as an update of that record. */
    @JvmStatic
    fun requestSaveMeasurements(context: Context, token: String?, measurement: BPMeasurement)
            : BaseResponse<SavedMeasurement, MutableList<BaseError>> = measurement.remoteId?.let {
        // A null remoteId skips the let and falls to saveMeasurement, which posts to the
        // collection path.
        updateMeasurement(context, token, URI.buildUpon().appendPath(it.toString()).build(), measurement)
    } ?: saveMeasurement(context, token, URI, measurement)

    @JvmStatic
    fun requestDeleteMeasurements(context: Context, token: String?, startDate: Long, endDate: Long)
            : BaseResponse<JsonElement, MutableList<BaseError>> = deleteMeasurements(context, token, URI, startDate, endDate)

    /**
     * Takes any object, which ApiResponses.measurementGson turns into the request body.
     */
    internal fun saveMeasurement(context: Context, token: String?, uri: Uri, measurement: Any)
            : BaseResponse<SavedMeasurement, MutableList<BaseError>> = send(context, token, HttpRequest.builder.post(uri), measurement)

    private fun updateMeasurement(context: Context, token: String?, uri: Uri, measurement: Any)
            : BaseResponse<SavedMeasurement, MutableList<BaseError>> = send(context, token, HttpRequest.builder.put(uri), measurement)

    /** Sends the measurement as JSON with the user's token, by the request's method and address. */
    private fun send(context: Context, token: String?, request: HttpRequest.Builder, measurement: Any)
            : BaseResponse<SavedMeasurement, MutableList<BaseError>> {
        // The token is passed on as given, even when it is null.
        val built = request.token(token)
            .contentType("application/json")
            .body(ApiResponses.measurementGson.toJson(measurement))
            .build()
        return answer(HttpClient.execute(context, built), SavedMeasurement::class.java)
    }

    internal fun deleteMeasurements(context: Context, token: String?, uri: Uri, startDate: Long, endDate: Long)
            : BaseResponse<JsonElement, MutableList<BaseError>> {
        // The range goes out as startDate and endDate parameters in decimal text, for example 1000
        // and 2000.
        val request = HttpRequest.builder.delete(uri)
            .token(token)
            .params(listOf(NameValue("startDate", startDate.toString()), NameValue("endDate", endDate.toString())))
            .build()
        return answer(HttpClient.execute(context, request), JsonElement::class.java)
    }

    // Only a request that got no answer is a network error; a refusal is read from the server's body.
    private fun <T> answer(response: HttpClient.Response, type: Class<T>): BaseResponse<T, MutableList<BaseError>> =
        if (response.isSuccessful || response.responseBody != null) {
            ApiResponses.parseMeasurementData(response.responseBody, type)
        } else {
            BaseResponse<T, MutableList<BaseError>>().also { BaseError.setNetworkErrorResult(it) }
        }
}
