/*
 * Turns the cloud API's JSON answers into BaseResponse objects. parseResponse does all the reading
 * of status, errors and data. The typed functions only pick the Gson data type, and parseCall
 * first runs a Retrofit call. parseJsonObject and parseStatusAndErrors reuse parseResponse for the
 * status and errors, then read the data with org.json or not at all. The shared Gson instance and
 * the error list type hold no per-call state.
 */
package com.ixtatia.android.io.network

import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.CareplansResponse
import com.ixtatia.android.io.network.response.TimelineEventsResponse
import com.ixtatia.android.io.network.response.TodosResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import unnamed.CarePlan
import unnamed.RemoteTodo
import com.ixtatia.android.io.network.response.UserAnnotationsResponse
import org.json.JSONObject
import unnamed.RemoteUserAnnotation

/**
 * Reads the API's answer envelope, {"status": "success" | "error", "data": ..., "errors": [...]},
 * or an error answer that is the bare list of errors (as ApiCallHandler reads it), into a
 * BaseResponse. A body that is missing or neither gives an unknown error.
 */
@Suppress("UNCHECKED_CAST")
object JSONParser {

    private const val STATUS_SUCCESS = "success"

    private val gson = Gson()

    /**
     * The TypeToken keeps the element type, so Gson builds BaseError objects instead of maps.
     */
    private val errorsType: Type = object : TypeToken<List<BaseError>>() {}.type

    @JvmStatic
    fun <T, E : List<BaseError>> parseResponse(body: String?, dataType: Type): BaseResponse<T, E> {
        val response = BaseResponse<T, E>()
        try {
            // A null body becomes empty text, which Gson reads as JSON null; that is neither an
            // array nor an object, so asJsonObject throws and the catch gives the unknown error.
            // Malformed text throws here with the same result.
            val answer = JsonParser.parseString(body ?: "")
            if (answer.isJsonArray) {
                // isSuccessful and data are left untouched on this path.
                response.error = gson.fromJson<MutableList<BaseError>>(answer, errorsType) as E
                return response
            }
            val envelope: JsonObject = answer.asJsonObject
            // Only the exact text success counts: error, Success or a missing status leave it
            // false, and a status that is an object makes asString throw.
            response.isSuccessful = envelope.get("status")?.asString == STATUS_SUCCESS
            // A missing errors field gives an empty list, so callers can loop over error without a
            // null check.
            response.error = (envelope.get("errors")?.let { gson.fromJson<MutableList<BaseError>>(it, errorsType) }
                ?: mutableListOf()) as E
            val data = envelope.get("data")
            // An error answer that also carries data leaves data null.
            if (response.isSuccessful && data != null && !data.isJsonNull) {
                response.data = gson.fromJson<T>(data, dataType)
            }
        } catch (e: RuntimeException) {
            BaseError.setUnknownErrorResult(response)
        }
        return response
    }

    /**
     * Runs the call and parses its answer; an HTTP failure is turned into a network-error response.
     */
    @JvmStatic
    fun <T> parseCall(call: retrofit2.Call<okhttp3.ResponseBody>, dataType: Type): BaseResponse<T, List<BaseError>> {
        // execute blocks the calling thread, and its IOException is not caught here, so it reaches
        // the caller.
        val response = call.execute()
        // A non-2xx answer is a network error whatever its body holds; a 2xx answer with no body
        // reaches parseResponse as null.
        return if (response.isSuccessful) {
            parseResponse(response.body()?.string(), dataType)
        } else {
            BaseResponse<T, List<BaseError>>().apply { BaseError.setNetworkErrorResult(this) }
        }
    }

    @JvmStatic
    fun parseTodosResponse(body: String?): BaseResponse<TodosResponse, MutableList<BaseError>> =
        parseResponse(body, TodosResponse::class.java)

    @JvmStatic
    fun parseSaveTodoResponse(body: String?): BaseResponse<RemoteTodo, MutableList<BaseError>> =
        parseResponse(body, RemoteTodo::class.java)

    /**
     * With String as the type, data that is a string, number or boolean is read as text; an object
     * or array under data makes Gson throw and gives the unknown error.
     */
    @JvmStatic
    fun parseDeleteTodoResponse(body: String?): BaseResponse<String, MutableList<BaseError>> =
        parseResponse(body, String::class.java)

    // Care plans
    @JvmStatic
    internal fun parseCareplansResponse(body: String?): BaseResponse<CareplansResponse, List<BaseError>> =
        parseResponse(body, CareplansResponse::class.java)

    @JvmStatic
    internal fun parseCarePlan(body: String?): BaseResponse<CarePlan, List<BaseError>> =
        parseResponse(body, CarePlan::class.java)

    @JvmStatic
    fun parseString(body: String?): BaseResponse<String, List<BaseError>> =
        parseResponse(body, String::class.java)

    // Timeline
    @JvmStatic
    fun parseTimelineEventsResponse(body: String?): BaseResponse<TimelineEventsResponse, MutableList<BaseError>> =
        parseResponse(body, TimelineEventsResponse::class.java)

    @JvmStatic
    fun parseHideEventResponse(body: String?): BaseResponse<String, MutableList<BaseError>> =
        parseResponse(body, String::class.java)

    // Notes (user annotations): their records are read with org.json, as RemoteUserAnnotation does.
    private fun <T> parseJsonObject(body: String?, read: (JSONObject) -> T): BaseResponse<T, List<BaseError>> {
        // Data that is not a JSON object fails inside parseResponse and gives the unknown error.
        val envelope = parseResponse<JsonObject, List<BaseError>>(body, JsonObject::class.java)
        val response = BaseResponse<T, List<BaseError>>()
        response.isSuccessful = envelope.isSuccessful
        response.error = envelope.error
        // This step runs outside parseResponse's try, so an exception from JSONObject or from read
        // reaches the caller instead of becoming an error result.
        envelope.data?.let { response.data = read(JSONObject(it.toString())) }
        return response
    }

    @JvmStatic
    fun parseAnnotationsResponse(body: String?): BaseResponse<UserAnnotationsResponse, List<BaseError>> =
        parseJsonObject(body, UserAnnotationsResponse::fromJson)

    @JvmStatic
    fun parseSaveResponse(body: String?): BaseResponse<RemoteUserAnnotation, List<BaseError>> =
        parseJsonObject(body, RemoteUserAnnotation::fromJson)

    /** An update answers with the stored record; the handler only needs to know it succeeded. */
    @JvmStatic
    fun parseUpdateResponse(body: String?): BaseResponse<Boolean, List<BaseError>> =
        parseJsonObject(body) { true }

    @JvmStatic
    fun parseStringResponse(body: String?): BaseResponse<String, List<BaseError>> =
        parseResponse(body, String::class.java)

    // The older endpoints' answers (NetworkRequestHelper): the same envelope, read in two steps.
    @JvmStatic
    fun <T> parseStatusAndErrors(body: String?, response: BaseResponse<T, List<BaseError>>) {
        // Here a missing body is a network error, while parseResponse makes it the unknown error.
        if (body == null) {
            BaseError.setNetworkErrorResult(response)
            return
        }
        // Data of any kind is accepted and then dropped; callers read it through getResponseData.
        val envelope = parseResponse<com.google.gson.JsonElement, List<BaseError>>(body, com.google.gson.JsonElement::class.java)
        response.isSuccessful = envelope.isSuccessful
        response.error = envelope.error
    }

    /**
     * status is not checked; a null body, text that is not an object, or data that is missing or
     * not an object throws JSONException.
     */
    @JvmStatic
    @Throws(org.json.JSONException::class)
    fun getResponseData(body: String?): JSONObject = JSONObject(body ?: "").getJSONObject("data")
}
