package com.ixtatia.android.io.network

import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads the API's answer envelope, {"status": "success" | "error", "data": ..., "errors": [...]},
 * into a BaseResponse. A body that is missing or not an envelope gives an unknown error.
 */
object JSONParser {

    private const val STATUS_SUCCESS = "success"

    private val gson = Gson()

    private val errorsType: Type = object : TypeToken<List<BaseError>>() {}.type

    @JvmStatic
    fun <T> parseResponse(body: String?, dataType: Type): BaseResponse<T, List<BaseError>> {
        val response = BaseResponse<T, List<BaseError>>()
        try {
            val envelope: JsonObject = JsonParser.parseString(body ?: "").asJsonObject
            response.isSuccessful = envelope.get("status")?.asString == STATUS_SUCCESS
            response.error = envelope.get("errors")?.let { gson.fromJson<List<BaseError>>(it, errorsType) } ?: emptyList()
            val data = envelope.get("data")
            if (response.isSuccessful && data != null && !data.isJsonNull) {
                response.data = gson.fromJson<T>(data, dataType)
            }
        } catch (e: RuntimeException) {
            BaseError.setUnknownErrorResult(response)
        }
        return response
    }
}
